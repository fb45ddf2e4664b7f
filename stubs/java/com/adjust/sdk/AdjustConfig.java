// Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), an ad-attribution service: the configuration
// Adjust.onCreate is started with. Nothing is sent anywhere.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }
}
