package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's SDK GraphResponse (see GraphRequest).
 */
public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: " + (object != null ? object : "error: not logged in") + "}";
    }
}
