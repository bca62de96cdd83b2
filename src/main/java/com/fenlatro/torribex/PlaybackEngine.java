package com.fenlatro.torribex;

import android.content.Context;
import android.media.AudioManager;

public class PlaybackEngine
{
    static {
        // Runs at class load. If the library is missing, first use of this class fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("torribex");
    }

    private static native long native_createEngine();
    private static native void native_deleteEngine(long engineHandle);
    private static native void native_setDefaultStreamValues(int defaultSampleRate,
                                                             int defaultFramesPerBurst);
    private static native int native_startEngine(long engineHandle);
    private static native int native_stopEngine(long engineHandle);
    private static native double native_getCurrentOutputLatencyMillis(long engineHandle);
    private static native boolean native_isLatencyDetectionSupported(long engineHandle);


    /**
     * 0 means no native engine exists. Every public method checks it before calling native code.
     */
    static long engineHandle = 0;

    /**
     * First API to be called; creates instance of the native player
     * @param context Requires a valid context to access system properties
     */
    public static boolean initialize(Context context) {
        // Calling this again while an engine exists creates nothing new and returns true.
        if (engineHandle == 0) {
            // Stream defaults must reach the native layer before the engine is created.
            configureStreams(context);
            engineHandle = native_createEngine();
        }
        return (engineHandle != 0);
    }

    /**
     * Final API to be called; deletes the native player
     */
    public static void destroyEngine() {
        if (engineHandle != 0) {
            native_deleteEngine(engineHandle);
        }
        // The reset lets a later initialize create a fresh engine.
        engineHandle = 0;
    }

    /**
     * Helper method to get the output latency
     *
     * @return latency in milliseconds or 0 if no instance of player exists
     */
    public static double getOutputLatencyMillis() {
        if (engineHandle == 0) {
            return 0;
        }
        return native_getCurrentOutputLatencyMillis(engineHandle);
    }

    /**
     * Helper method to check if latency detection is supported
     *
     * @return true if a native instance exists and supports it, otherwise false
     */
    public static boolean supportsLatencyDetection() {
        if (engineHandle == 0) {
            return false;
        }
        return native_isLatencyDetectionSupported(engineHandle);
    }




    /**
     * Helper method to configure the native layer's streams
     * Must be called before creating the native instance
     *
     * @param context must be a valid Context
     */
    private static void configureStreams(Context context) {
        // Below API 17 nothing is sent, and the native layer keeps its own defaults.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        // Note: The AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE &
        //       AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER
        // Properties were added in API 17 (JellyBean MR1)
        android.media.AudioManager am =
                (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // parseInt throws NumberFormatException if the property is null or not numeric.
        int sampleRate =
                Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
        int framesPerBurst =
                Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));

        native_setDefaultStreamValues(sampleRate, framesPerBurst);
    }


    /**
     * Sets the playback state of the native engine to active
     */
    public static int startEngine() {
        if (engineHandle != 0) {
            return native_startEngine(engineHandle);
        } else {
            // -1 signals that no engine exists. Other values come from the native layer.
            return -1;
        }
    }

    public static int stopEngine() {
        if (engineHandle != 0) {
            return native_stopEngine(engineHandle);
        } else {
            return -1;
        }
    }




}
