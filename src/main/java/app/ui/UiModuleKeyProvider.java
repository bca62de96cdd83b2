package app.ui;

/**
 * Key of MoviePurchaseSheetViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class UiModuleKeyProvider {
  private UiModuleKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheetViewModel";
  }
}
