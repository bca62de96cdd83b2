/*
 * Stand-in for the device that RootBeer (the app's root check) probes for su, busybox and magisk
 * binaries and for its system properties: under Robolectric those probes would look at the host
 * computer's disk and run its `which su` and `getprop`, and a Linux host has su (and no getprop). A
 * Robolectric shadow of RootBeer, registered through
 * META-INF/services/org.robolectric.internal.ShadowProvider, answers those probes as the simulated
 * device: no such binaries, and the properties RootBeer reads taken from Robolectric's system
 * properties. Every other check of RootBeer runs as it is: a test makes a rooted device with Build
 * tags "test-keys" or an installed root-manager package.
 */
package stubs;

import java.util.AbstractMap.SimpleEntry;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;

public class RootProbeStandIn implements ShadowProvider {

  private static final String ROOTBEER = "com.scottyab.rootbeer.RootBeer";

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {ROOTBEER};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.singletonList(new SimpleEntry<>(ROOTBEER, Probes.class.getName()));
  }

  @Implements(className = ROOTBEER, isInAndroidSdk = false)
  public static class Probes {
    @Implementation
    protected boolean checkForBinary(String filename) { return false; }

    @Implementation
    protected boolean checkSuExists() { return false; }

    @Implementation
    protected String[] propsReader() {
      return new String[] {
        "[ro.debuggable]: [" + android.os.SystemProperties.get("ro.debuggable") + "]",
        "[ro.secure]: [" + android.os.SystemProperties.get("ro.secure") + "]"
      };
    }
  }
}
