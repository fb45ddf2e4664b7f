/*
 * Lets a caller replace the built-in login. KSAuthDataSource calls
 * resolveCustomAuthorizationWithHandler and builds its auth request from the returned Response's
 * action and parameter map; a null Response makes it throw.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import java.util.HashMap;

public abstract class KSAuthDelegate {

    public abstract Response resolveCustomAuthorizationWithHandler();

    public static class Response  {

        private String action;
        private HashMap<String, String> authParams;

        public Response(String action, HashMap<String, String> authParams) {
            this.action = action;
            this.authParams = authParams;
        }

        public String getAction() {
            return action;
        }

        public HashMap<String, String> getAuthParams() {
            return authParams;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
