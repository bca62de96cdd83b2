/*
 * Declares two native static functions, each taking a path and returning an int.
 */
package com.fenlatro.libisabellaapi;

public class IsabellaAPI {
    public static native int sync(String path, String source);
    public static native int get_sampling_rate(String path);
}
