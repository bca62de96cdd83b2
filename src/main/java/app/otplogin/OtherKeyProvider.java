package app.otplogin;

/**
 * Key of OtpLoginViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class OtherKeyProvider {
  private OtherKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.login.otplogin.OtpLoginViewModel";
  }
}
