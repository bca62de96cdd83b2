/*
 * Stand-in for the device's shell as the root checker (RootBeer) sees it under Robolectric, where
 * the "device" is the host JVM: the checker would read the host's PATH and run the host's `which su`
 * (a desktop has /usr/bin/su), so every run would look rooted. These shadows give it the device's
 * side instead: Android's shell PATH (with the checker's own fixed su paths), and `which su`
 * answered by looking for su in those PATH folders. Every other check (Build tags, root and
 * dangerous apps through the PackageManager, props, mounts, native) runs as written, so a test
 * makes a device rooted through Robolectric (e.g. ShadowBuild.setTags("test-keys")).
 * Registered in META-INF/services/org.robolectric.internal.ShadowProvider.
 */
package stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.AbstractMap.SimpleEntry;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

public class DeviceShellStandIn implements ShadowProvider {

  private static final String ROOT_BEER = "com.scottyab.rootbeer.RootBeer";
  private static final String CONST = "com.scottyab.rootbeer.Const";

  /** Android's default shell PATH. */
  static final String[] DEVICE_PATH = {
    "/product/bin/", "/apex/com.android.runtime/bin/", "/apex/com.android.art/bin/", "/system_ext/bin/",
    "/system/bin/", "/system/xbin/", "/odm/bin/", "/vendor/bin/", "/vendor/xbin/"
  };

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {ROOT_BEER, CONST};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Arrays.asList(
        new SimpleEntry<>(ROOT_BEER, RootBeerShell.class.getName()),
        new SimpleEntry<>(CONST, ConstPaths.class.getName()));
  }

  @Implements(className = CONST, isInAndroidSdk = false)
  public static class ConstPaths {
    /** The checker's fixed su paths plus the device's PATH (not the host's). */
    @Implementation
    protected static String[] getPaths() throws ClassNotFoundException {
      Class<?> cls = Class.forName(CONST);
      List<String> paths = new ArrayList<>(Arrays.asList((String[]) ReflectionHelpers.getStaticField(cls, "suPaths")));
      for (String p : DEVICE_PATH) if (!paths.contains(p)) paths.add(p);
      return paths.toArray(new String[0]);
    }
  }

  @Implements(className = ROOT_BEER, isInAndroidSdk = false)
  public static class RootBeerShell {
    /** `which su` in the device's shell: true when su is in a folder of its PATH. */
    @Implementation
    protected boolean checkSuExists() {
      for (String dir : DEVICE_PATH) if (new File(dir, "su").exists()) return true;
      return false;
    }
  }
}
