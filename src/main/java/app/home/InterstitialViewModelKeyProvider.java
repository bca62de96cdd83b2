package app.home;

/**
 * Key of HomeFragmentViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class InterstitialViewModelKeyProvider {
  private InterstitialViewModelKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.home.HomeFragmentViewModel";
  }
}
