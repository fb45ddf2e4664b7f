/*
 * Turns raw resource or literal strings into display text by swapping placeholder tokens for the
 * active provider's values. The two resource lookups and convertString all pass through
 * replaceKsKeys.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils;

import android.content.Context;
import android.content.res.Resources;

public class StringUtils {

    public static String getStringById(Resources resources, int resId) {
        // A null Resources or Context yields an empty string instead of an exception.
        if (resources == null) return "";
        String rawString = resources.getString(resId);
        return replaceKsKeys(rawString);
    }

    public static String getStringById(Context context, int resId) {
        if (context == null) return "";
        String rawString = context.getString(resId);
        return replaceKsKeys(rawString);
    }

    /**
     * Null input is not checked here, so it throws NullPointerException inside replaceKsKeys.
     */
    public static String convertString(String rawString) {
        return replaceKsKeys(rawString);
    }

    // Replaces every placeholder key found in the string with the current provider's value (empty when it has none).
    private static String replaceKsKeys(String rawString) {
        String processedString = rawString;
        for (StringProviderKey key : StringProviderKey.values()) {
            // The check runs on the original string, not the partly replaced one. A token that
            // appears only inside a substituted value is therefore left in place.
            if(rawString.contains(key.getKey())) {
                String value = KSStringProviderManager.getInstance().getStringProvider().getProjectStringByKey(key);
                // Every occurrence is replaced. With the default provider, "See KEY_FAQ_LINK"
                // becomes "See " because its FAQ link is null.
                processedString = processedString.replace(key.getKey(), value == null ? "" : value);
            }
        }
        return processedString;
    }
}
