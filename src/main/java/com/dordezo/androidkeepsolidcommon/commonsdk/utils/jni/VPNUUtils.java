/*
 * Declares string functions whose bodies live in the native library loaded below; the Java side
 * holds only their signatures.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils.jni;

public class VPNUUtils {
    private static final String LOG_TAG = "VPNUUtils";

    static {
        // Runs once, when the class is first used; if the library cannot be loaded,
        // UnsatisfiedLinkError is thrown and no method here is callable.
        System.loadLibrary("vpnu-utils");
    }

    public static native String digest_to_hex_string(String string);
    public static native String sha1_hmac_raw(String key, String message);
    public static native String getHMACSHA1String(String key, String str);
    public static native String sha256_pbkdf2_password_generate(String password, int len);
}
