// Stand-in for AMap location (stubs/): one position fix.
package com.amap.api.location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation {

    private final double latitude;
    private final double longitude;

    AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The fix as JSON with "lat" and "lon".
     */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", latitude);
            json.put("lon", longitude);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
