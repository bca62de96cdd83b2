package app.download;

/**
 * Key of DownloadViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class MiscKeyProvider {
  private MiscKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.download.DownloadViewModel";
  }
}
