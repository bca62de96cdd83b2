/*
 * Stand-in for the Play Store's in-app update service, which can't be had under Robolectric: a
 * shadow of AppUpdateManagerFactory.create that hands the app Play Core's own FakeAppUpdateManager.
 * By default it answers "no update available"; a test offers one with offerUpdate(versionCode)
 * before the app asks, and reads what the app started through last(). Registered in
 * META-INF/services/org.robolectric.internal.ShadowProvider.
 */
package stubs;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.AbstractMap.SimpleEntry;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;

public class PlayUpdateStandIn implements ShadowProvider {

  private static final String FACTORY = "com.google.android.play.core.appupdate.AppUpdateManagerFactory";

  private static int offeredVersion;
  private static FakeAppUpdateManager last;

  /** The next managers the app creates offer an update to this version code (0: none). */
  public static void offerUpdate(int versionCode) { offeredVersion = versionCode; }

  /** The manager the app created last, or null. */
  public static FakeAppUpdateManager last() { return last; }

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {
    offeredVersion = 0;
    last = null;
  }

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {FACTORY};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.singletonList(new SimpleEntry<>(FACTORY, Factory.class.getName()));
  }

  @Implements(className = FACTORY, isInAndroidSdk = false)
  public static class Factory {
    @Implementation
    protected static AppUpdateManager create(Context context) {
      FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
      if (offeredVersion > 0) manager.setUpdateAvailable(offeredVersion);
      last = manager;
      return manager;
    }
  }
}
