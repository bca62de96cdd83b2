package com.fenlatro.torribex.utils;

import android.util.Log;

/**
 * Native accessors, each with a Safe wrapper that returns a default instead of throwing when the
 * native methods are not bound.
 */
public class EncryptionUtil {
    public static native String getBaseUrl();
    public static native String getDS();
    public static native String getDK();
    public static native String getBackground();
    public static native String getEffect();
    /**
     * 1024 * 1024 = 1,048,576 bytes. The field is public and not final, so a change applies to
     * every reader.
     */
    public static int bufferSize = 1024*1024;

    static {
        // A load failure is swallowed so the class still initializes. Each native method then
        // throws UnsatisfiedLinkError when called, and the Safe wrappers catch it.
        try {
            System.loadLibrary("torribex");
        } catch (UnsatisfiedLinkError e) { }
    }

    /**
     * Returns the fixed string below instead of throwing when getBaseUrl is unbound.
     */
    public static String getBaseUrlSafe() {
        try {
            return getBaseUrl();
        } catch (UnsatisfiedLinkError e) {
            // Log error or handle it
            Log.d("NativeLibrary", "Native method call failed. Using fallback URL.", e);
            return "https://fallback-url.com"; // Provide a safe default or fallback value
        }
    }

    /**
     * This and the following wrappers return an empty string when their native method is unbound.
     */
    public static String getDSSafe() {
        try {
            return getDS();
        } catch (UnsatisfiedLinkError e) {
            // Log error or handle it
            Log.d("NativeLibrary", "Native method call failed. Using fallback URL.", e);
            return ""; // Provide a safe default or fallback value
        }
    }

    public static String getDKSafe() {
        try {
            return getDK();
        } catch (UnsatisfiedLinkError e) {
            // Log error or handle it
            Log.d("NativeLibrary", "Native method call failed. Using fallback URL.", e);
            return ""; // Provide a safe default or fallback value
        }
    }

    public static String getBackgroundSafe() {
        try {
            return getBackground();
        } catch (UnsatisfiedLinkError e) {
            // Log error or handle it
            Log.d("NativeLibrary", "Native method call failed. Using fallback URL.", e);
            return ""; // Provide a safe default or fallback value
        }
    }

    public static String getEffectSafe() {
        try {
            return getEffect();
        } catch (UnsatisfiedLinkError e) {
            // Log error or handle it
            Log.d("NativeLibrary", "Native method call failed. Using fallback URL.", e);
            return ""; // Provide a safe default or fallback value
        }
    }
}
