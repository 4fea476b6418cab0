// Stand-in for Xiaomi metoknlp (devicediscover.RealIpTask): GETs the real-IP URL and hands the body to DeviceDiscover's handler as REALIP_RESULT.
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RealIpTask extends AsyncTask<String, Void, String> {
    private final DeviceDiscover owner;

    RealIpTask(DeviceDiscover owner) {
        this.owner = owner;
    }

    /** The response body, trimmed; null on any failure or a non-2xx status. */
    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) return null;
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        owner.handler.obtainMessage(DeviceDiscover.REALIP_RESULT, result).sendToTarget();
    }
}
