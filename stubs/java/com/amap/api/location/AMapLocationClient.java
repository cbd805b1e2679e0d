// Stand-in for AMap location (stubs/): the location client; the fix comes from the system properties amap.lat / amap.lon.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() posts one fix to the main thread. Its position is read from the system
 * properties "amap.lat" and "amap.lon" (decimal degrees), 0.0 / 0.0 when unset.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(readDegrees("amap.lat"), readDegrees("amap.lon")));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * Privacy consent is not tracked by the stand-in.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * Options change nothing here: every startLocation() delivers one fix.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    /**
     * Releases the client: no fix is delivered any more and the listener is let go.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static double readDegrees(String name) {
        try {
            return Double.parseDouble(System.getProperty(name, "0"));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
