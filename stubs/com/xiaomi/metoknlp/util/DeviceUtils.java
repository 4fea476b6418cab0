// Stand-in for Xiaomi metoknlp (com.xiaomi.metoknlp.util.DeviceUtils): a one-line description of this device.
package com.xiaomi.metoknlp.util;

import android.os.Build;

public class DeviceUtils {

    /** manufacturer/brand/device/Android release/SDK level. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.DEVICE + "/"
                + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }
}
