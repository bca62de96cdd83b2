package versioninfo;

/**
 * Returns the version of the Kotlin runtime, or null when that runtime is not on the classpath.
 */
public final class SafeVersionProvider {

  public static String getVersion() {
    // Catching NoClassDefFoundError lets callers run without the Kotlin runtime loaded.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ignored) {
      return null;
    }
  }
}
