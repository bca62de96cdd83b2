/*
 * Stand-in for the platform geocoder, which can't be had under Robolectric (Robolectric's answers
 * nothing by name), as a Robolectric shadow a test names in @Config(shadows = ...). It knows the
 * "places" of the backend stand-in's content.json, the same places its places search offers: a
 * name finds the places whose description contains it, a point finds the nearest place.
 */
package stubs;

import android.location.Address;
import android.location.Location;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(android.location.Geocoder.class)
public class GeocoderStandIn {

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
