package app.more;

/**
 * Key of MoreFragmentViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class ExtraKeyProvider {
  private ExtraKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.more.MoreFragmentViewModel";
  }
}
