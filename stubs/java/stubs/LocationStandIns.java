/*
 * Stand-ins for the device's location services that can't be had under Robolectric, as Robolectric
 * shadows a test names in @Config(shadows = ...):
 * - FusedLocation: Google Play services' fused location provider (no Play services to bind to: its
 *   calls fail with API_UNAVAILABLE). LocationServices hands out a client that reads Android's
 *   LocationManager, GPS provider: last location = getLastKnownLocation, updates = LocationManager
 *   updates on the given looper; a test moves the device with ShadowLocationManager.simulateLocation.
 *   Every other call succeeds doing nothing.
 * - Geocoder: the platform geocoder (Robolectric's answers nothing by name). It knows the "places"
 *   of the backend stand-in's content.json, the same places its places search offers: a name finds
 *   the places whose description contains it, a point finds the nearest place.
 */
package stubs;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class LocationStandIns {

  private LocationStandIns() {}

  @Implements(className = "com.google.android.gms.location.LocationServices", isInAndroidSdk = false)
  public static class FusedLocation {

    /** The LocationManager listener standing for each callback the app registered. */
    private static final Map<Object, LocationListener> LISTENERS = new HashMap<>();

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(android.app.Activity activity) {
      return client(activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
      return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
      LocationManager lm = context.getApplicationContext().getSystemService(LocationManager.class);
      return (FusedLocationProviderClient) Proxy.newProxyInstance(
          FusedLocationProviderClient.class.getClassLoader(),
          new Class<?>[] {FusedLocationProviderClient.class},
          (proxy, method, args) -> {
            switch (method.getName()) {
              case "getLastLocation":
              case "getCurrentLocation":
                return Tasks.forResult(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
              case "requestLocationUpdates":
                if (args.length == 3 && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                  LocationCallback callback = (LocationCallback) args[1];
                  LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                  synchronized (LISTENERS) { LISTENERS.put(callback, listener); }
                  lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, (Looper) args[2]);
                }
                return Tasks.forResult(null);
              case "removeLocationUpdates": {
                LocationListener listener;
                synchronized (LISTENERS) { listener = LISTENERS.remove(args[0]); }
                if (listener != null) lm.removeUpdates(listener);
                return Tasks.forResult(null);
              }
              default:
                return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
            }
          });
    }
  }

  @Implements(android.location.Geocoder.class)
  public static class Geocoder {

    @Implementation
    protected static boolean isPresent() {
      return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
      List<Address> out = new ArrayList<>();
      for (JsonElement e : places()) {
        JsonObject place = e.getAsJsonObject();
        if (out.size() < maxResults && name != null
            && place.get("description").getAsString().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
          out.add(address(place));
        }
      }
      return out;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
      JsonObject nearest = null;
      float best = Float.MAX_VALUE;
      for (JsonElement e : places()) {
        JsonObject place = e.getAsJsonObject();
        float[] d = new float[1];
        Location.distanceBetween(latitude, longitude, place.get("lat").getAsDouble(), place.get("lng").getAsDouble(), d);
        if (d[0] < best) {
          best = d[0];
          nearest = place;
        }
      }
      return nearest == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(address(nearest)));
    }

    private static Address address(JsonObject place) {
      Address a = new Address(Locale.getDefault());
      a.setAddressLine(0, place.get("description").getAsString());
      a.setLocality(place.get("locality").getAsString());
      a.setAdminArea(place.get("admin_area").getAsString());
      a.setCountryName(place.get("country").getAsString());
      a.setLatitude(place.get("lat").getAsDouble());
      a.setLongitude(place.get("lng").getAsDouble());
      return a;
    }

    private static Iterable<JsonElement> places() throws IOException {
      try (InputStream in = BackendStub.class.getResourceAsStream("content.json")) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("places");
      }
    }
  }
}
