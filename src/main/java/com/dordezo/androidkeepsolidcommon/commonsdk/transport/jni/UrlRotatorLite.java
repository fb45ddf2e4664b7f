/*
 * Thin entry points over UrlRotator for the lite lookup, returning only its API URL; getLiteUrl
 * maps a null native result to an empty string.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni;

import android.content.Context;

import com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities.UrlRotatorResults;

public class UrlRotatorLite {

    public static String getLiteUrl(String filePath) {
        UrlRotatorResults results = UrlRotator.getLiteUrl(filePath);
        return results == null ? "" : results.getApiUrl();
    }

    public static String installCABundle(Context context) {
        return UrlRotator.installCABundle(context);
    }
}
