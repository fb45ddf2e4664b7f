// Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), an ad-attribution service. It sends nothing: it records
// the events it is handed, which getTrackedEvents returns.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    // starting attribution: nothing to send
    public static void onCreate(AdjustConfig adjustConfig) {
    }

    // session tracking: nothing to send
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
