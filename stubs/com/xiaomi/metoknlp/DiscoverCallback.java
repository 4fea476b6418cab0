// Stand-in for Xiaomi metoknlp (com.xiaomi.metoknlp.DiscoverCallback): receives the finished discovery report as JSON text.
package com.xiaomi.metoknlp;

public interface DiscoverCallback {
    void onDiscoverResult(String result);
}
