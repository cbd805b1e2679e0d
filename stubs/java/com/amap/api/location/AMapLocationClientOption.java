// Stand-in for AMap location (stubs/): location options (the stand-in delivers one fix per startLocation either way).
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Has no effect: every startLocation() delivers one fix.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    /**
     * Has no effect: the fix is always the configured position.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }
}
