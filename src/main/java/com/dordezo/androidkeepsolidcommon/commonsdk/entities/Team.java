package com.dordezo.androidkeepsolidcommon.commonsdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A business VPN team of the user (one element of 'bvpn_user_teams')
 */
public class Team {

    private String identifier, name;

    public Team(JSONObject jsonTeam) throws JSONException {
        identifier = jsonTeam.has("id") ? jsonTeam.getString("id") : null;
        name = jsonTeam.has("name") ? jsonTeam.getString("name") : null;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
