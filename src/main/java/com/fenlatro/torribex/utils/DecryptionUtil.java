package com.fenlatro.torribex.utils;

/**
 * Loads the native library once, when this class is first initialized.
 */
public class DecryptionUtil {

    static {
        // Unlike EncryptionUtil, a load failure here is not caught and reaches the first caller of
        // this class.
        System.loadLibrary("torribex");
    }

    /**
     * Native method implemented by the 'torribex' native library.
     */
    public static native int decrypt(String path, String dk, String cc1, String cc2);
}
