/*
 * Carries location, location-failure and real-IP results back into a DeviceDiscover instance. Each
 * message is handled while holding that instance's lock.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverHandler extends Handler {
    final DeviceDiscover owner;

    DiscoverHandler(DeviceDiscover instance) {
        owner = instance;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (owner.lock) {
            switch (message.what) {
                case DeviceDiscover.LOCATION_DATA:
                {
                    // The sender must put a HashMap of network keys to names in obj; this cast is
                    // unchecked.
                    HashMap<String, String> locationWifiMap = (HashMap<String, String>)message.obj;
                    owner.handleResponse(locationWifiMap);
                    break;
                }
                case DeviceDiscover.LOCATION_FAILED:
                {
                    // Resetting to STATE_UNKNOWN makes the following advanceState restart from the
                    // first step. That step reports the device again and requests location again.
                    // Any pending real-IP task is cancelled first.
                    owner.state = DeviceDiscover.STATE_UNKNOWN;
                    if (owner.realIpTask != null) {
                        owner.realIpTask.cancel(true);
                    }
                    owner.advanceState();
                    break;
                }
                case DeviceDiscover.REALIP_RESULT:
                {
                    // A null result still advances, so the report can finish without a real IP.
                    if (message.obj != null) {
                        String realIp = (String)message.obj;
                        if (owner.reporter != null) {
                            owner.reporter.setRealIp(realIp);
                        }
                    }
                    owner.advanceState();
                    break;
                }
            }
        }
    }
}
