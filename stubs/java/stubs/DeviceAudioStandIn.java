/*
 * Stand-in for the device's audio output as Android's AudioSystem reports it: under Robolectric
 * its native primary-output queries answer 0, so AudioManager.getProperty gives no
 * PROPERTY_OUTPUT_SAMPLE_RATE / PROPERTY_OUTPUT_FRAMES_PER_BUFFER. This shadow, Robolectric's own
 * ShadowAudioSystem plus those two queries, answers with an ordinary phone's values (48000 Hz,
 * 192 frames a buffer), so AudioManager.getProperty and the app's PlaybackEngine.configureStreams
 * run as written. Registered in META-INF/services/org.robolectric.internal.ShadowProvider, ranked
 * above Robolectric's shadows so it is the one AudioSystem gets.
 */
package stubs;

import android.media.AudioSystem;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import javax.annotation.Priority;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadows.ShadowAudioSystem;

@Priority(1)
public class DeviceAudioStandIn implements ShadowProvider {

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[0];
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.singletonList(new SimpleEntry<>(AudioSystem.class.getName(), Output.class.getName()));
  }

  @Implements(value = AudioSystem.class, isInAndroidSdk = false)
  public static class Output extends ShadowAudioSystem {
    @Implementation protected static int getPrimaryOutputSamplingRate() { return 48000; }
    @Implementation protected static int getPrimaryOutputFrameCount() { return 192; }
  }
}
