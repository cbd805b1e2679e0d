// Stand-in for xUtils 3 (stubs/): LogUtil, writing to the Android log.
package org.xutils.common.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String content) {
        Log.i("x_log", String.valueOf(content));
    }
}
