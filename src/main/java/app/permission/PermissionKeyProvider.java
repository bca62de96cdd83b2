package app.permission;

/**
 * Key of PermissionFragmentViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class PermissionKeyProvider {
  private PermissionKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.permission.PermissionFragmentViewModel";
  }
}
