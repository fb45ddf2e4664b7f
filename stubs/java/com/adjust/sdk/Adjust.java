// Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), an ad-attribution service. It sends nothing: it keeps the
// configuration it was started with and records the events it is handed, which getConfig / getTrackedEvents return.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    private static AdjustConfig config;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    // session tracking: nothing to send
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static synchronized AdjustConfig getConfig() {
        return config;
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
