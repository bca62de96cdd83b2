/*
 * Stand-in for Google Play services' fused location provider, which can't be had under
 * Robolectric (no Play services app to bind to: its client never answers). A Robolectric shadow of
 * LocationServices, registered through META-INF/services/org.robolectric.internal.ShadowProvider,
 * hands out a FusedLocationProviderClient that reads Android's LocationManager (GPS provider):
 * last location = getLastKnownLocation, updates = LocationManager updates on the given looper, so
 * a test moves the device with shadowOf(locationManager).simulateLocation(location). Every other
 * call succeeds doing nothing.
 */
package stubs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;

public class FusedLocationStandIn implements ShadowProvider {

  private static final String SERVICES = "com.google.android.gms.location.LocationServices";

  /** The LocationManager listener standing for each callback the app registered. */
  private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new HashMap<>();

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {
    LISTENERS.clear();
  }

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {SERVICES};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.singletonList(new java.util.AbstractMap.SimpleEntry<>(SERVICES, Services.class.getName()));
  }

  @Implements(className = SERVICES, isInAndroidSdk = false)
  public static class Services {
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(android.app.Activity activity) {
      return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
      return client(context);
    }
  }

  static FusedLocationProviderClient client(Context context) {
    LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    return (FusedLocationProviderClient) Proxy.newProxyInstance(
        FusedLocationProviderClient.class.getClassLoader(), new Class<?>[] {FusedLocationProviderClient.class},
        (proxy, method, args) -> {
          String name = method.getName();
          if (name.equals("getLastLocation") || name.equals("getCurrentLocation")) {
            // getCurrentLocation answers with the GPS provider's last known fix, which may be
            // null, whereas the real client asks Play services for a fresh location.
            return Tasks.forResult(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
          }
          if (name.equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
            LocationCallback callback = (LocationCallback) args[1];
            android.location.LocationListener listener =
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            LISTENERS.put(callback, listener);
            // Only the request's interval reaches LocationManager; its priority, minimum update
            // distance and other settings are ignored, whereas the real client honours them.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f,
                listener, (Looper) args[2]);
          } else if (name.equals("removeLocationUpdates") && args[0] instanceof LocationCallback) {
            android.location.LocationListener listener = LISTENERS.remove(args[0]);
            if (listener != null) lm.removeUpdates(listener);
          } else if (method.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "FusedLocationStandIn";
          }
          return method.getReturnType() == com.google.android.gms.tasks.Task.class ? Tasks.forResult(null) : null;
        });
  }
}
