// Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), an ad-attribution service: an event, named by its token.
package com.adjust.sdk;

public class AdjustEvent {

    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
