package app.ui;

/**
 * Key of DetailFragmentViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class UiKeyProvider {
  private UiKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.detail.DetailFragmentViewModel";
  }
}
