package app.homelogin;

/**
 * Key of SharedLoginViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class LoadingKeyProvider {
  private LoadingKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel";
  }
}
