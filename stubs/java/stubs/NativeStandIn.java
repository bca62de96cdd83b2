/*
 * Stand-in for the native libraries the app loads and which can't be had: libtorribex
 * (EncryptionUtil's base URL and keys, PlaybackEngine) and IsabellaAPI's library.
 * It is a set of Robolectric shadows, registered for every Robolectric run through
 * META-INF/services/org.robolectric.internal.ShadowProvider: Robolectric then instruments those
 * three classes, turns their System.loadLibrary calls into no-ops and sends the native methods the
 * app's code reaches here. Pure Java, so it runs the same on Arm and x86; it decodes nothing of
 * the real libraries.
 *
 * - EncryptionUtil: the base URL and keys come from settings (system property, else environment
 *   variable): torribex.base_url / TORRIBEX_BASE_URL (default http://127.0.0.1:8080/),
 *   torribex.dk / TORRIBEX_DK, torribex.ds / TORRIBEX_DS (default ""). BackendStub sets the
 *   properties when it starts, so an app in the same JVM talks to it.
 * - PlaybackEngine's native side: an engine handle of 1, start/stop return 0, latency 0 ms (plain
 *   values: the host has no audio output); the stream defaults its configureStreams reads from the
 *   device (DeviceAudioStandIn) are taken and not used.
 * - IsabellaAPI: real work. get_sampling_rate reads a WAV header; sync finds where a recorded WAV
 *   clip (path) lies in a WAV track (source) by normalised cross-correlation of the PCM, both
 *   resampled to 2 kHz mono, and returns that offset in ms (-1 for no match or unreadable input).
 */
package stubs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ShadowProvider;

public class NativeStandIn implements ShadowProvider {

  private static final String ENCRYPTION = "com.fenlatro.torribex.utils.EncryptionUtil";
  private static final String ENGINE = "com.fenlatro.torribex.PlaybackEngine";
  private static final String ISABELLA = "com.fenlatro.libisabellaapi.IsabellaAPI";

  @Override
  public void reset(org.robolectric.internal.ClassTracker classTracker) {}

  @Override
  public String[] getProvidedPackageNames() {
    return new String[] {ENCRYPTION, ENGINE, ISABELLA};
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Arrays.asList(
        new SimpleEntry<>(ENCRYPTION, Encryption.class.getName()),
        new SimpleEntry<>(ENGINE, Engine.class.getName()),
        new SimpleEntry<>(ISABELLA, Isabella.class.getName()));
  }

  static String setting(String property, String fallback) {
    String value = System.getProperty(property);
    if (value == null) value = System.getenv(property.toUpperCase().replace('.', '_'));
    return value != null ? value : fallback;
  }

  @Implements(className = ENCRYPTION, isInAndroidSdk = false)
  public static class Encryption {
    @Implementation protected static String getBaseUrl() { return setting("torribex.base_url", "http://127.0.0.1:8080/"); }
    @Implementation protected static String getDS() { return setting("torribex.ds", ""); }
    @Implementation protected static String getDK() { return setting("torribex.dk", ""); }
  }

  @Implements(className = ENGINE, isInAndroidSdk = false)
  public static class Engine {
    @Implementation protected static long native_createEngine() { return 1; }
    @Implementation protected static void native_deleteEngine(long engineHandle) {}
    @Implementation protected static void native_setDefaultStreamValues(int sampleRate, int framesPerBurst) {}
    @Implementation protected static int native_startEngine(long engineHandle) { return 0; }
    @Implementation protected static int native_stopEngine(long engineHandle) { return 0; }
    @Implementation protected static double native_getCurrentOutputLatencyMillis(long engineHandle) { return 0; }
  }

  @Implements(className = ISABELLA, isInAndroidSdk = false)
  public static class Isabella {
    static final int RATE = 2000;

    @Implementation
    protected static int get_sampling_rate(String path) {
      try {
        return wav(path).getInt(24);
      } catch (Exception e) {
        return -1;
      }
    }

    @Implementation
    protected static int sync(String path, String source) {
      try {
        float[] clip = pcm(path), track = pcm(source);
        int n = clip.length;
        if (n == 0 || n > track.length) return -1;
        double clipEnergy = 0;
        for (float v : clip) clipEnergy += v * v;
        double window = 0;
        for (int i = 0; i < n; i++) window += track[i] * track[i];
        double best = 0;
        int bestLag = -1;
        for (int lag = 0; lag + n <= track.length; lag++) {
          if (lag > 0) window += track[lag + n - 1] * track[lag + n - 1] - track[lag - 1] * track[lag - 1];
          double dot = 0;
          for (int i = 0; i < n; i++) dot += clip[i] * track[lag + i];
          double score = dot / Math.sqrt(clipEnergy * Math.max(window, 1e-9));
          if (score > best) { best = score; bestLag = lag; }
        }
        return best >= 0.5 ? bestLag * 1000 / RATE : -1;
      } catch (Exception e) {
        return -1;
      }
    }

    /** The file from "RIFF" on, little-endian, checked to be 16-bit PCM. */
    static ByteBuffer wav(String path) throws IOException {
      ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
      if (b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157 || b.getShort(20) != 1 || b.getShort(34) != 16) {
        throw new IOException("not a 16-bit PCM WAV: " + path);
      }
      return b;
    }

    /** The data chunk mixed to mono and averaged down to RATE samples a second. */
    static float[] pcm(String path) throws IOException {
      ByteBuffer b = wav(path);
      int channels = b.getShort(22), rate = b.getInt(24), at = 12;
      while (b.getInt(at) != 0x61746164) at += 8 + b.getInt(at + 4); // "data"
      int frames = Math.min(b.getInt(at + 4), b.capacity() - at - 8) / (2 * channels);
      float[] out = new float[(int) ((long) frames * RATE / rate)];
      for (int k = 0; k < out.length; k++) {
        int from = (int) ((long) k * rate / RATE), to = (int) ((long) (k + 1) * rate / RATE);
        float sum = 0;
        for (int f = from; f < to; f++) {
          for (int c = 0; c < channels; c++) sum += b.getShort(at + 8 + 2 * (f * channels + c));
        }
        out[k] = sum / ((to - from) * channels);
      }
      return out;
    }
  }
}
