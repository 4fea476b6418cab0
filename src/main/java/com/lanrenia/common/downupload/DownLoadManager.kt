/*
 * Downloads a URL to a local file with OkHttp and reports the outcome through OnDownloadListener.
 * Each download builds a client from HQQXRest, which is given the listener, and all clients after
 * the first reuse the first one's dispatcher. The response body is then streamed straight into the
 * file. Callbacks run on OkHttp's worker threads, and cancelDownLoad stops every call on that
 * shared dispatcher.
 */
package com.lanrenia.common.downupload

import com.lanrenia.common.http.HQQXRest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Okio
import java.io.File
import java.io.IOException

class DownLoadManager {
    private var mClient: OkHttpClient? = null

    /**
     * A null or empty url or savePath returns silently without calling the listener.
     */
    fun download(url: String?, savePath: String?, listener: OnDownloadListener?) {
        if (url == null || url.isEmpty()) {
            return
        }
        if (savePath == null || savePath.isEmpty()) {
            return
        }
        val request = Request.Builder().url(url).build()
        // Each call gets a client with its own listener; all share the first client's
        // dispatcher, so cancelDownLoad still reaches every call.
        val client = HQQXRest.getInstance().getDownLoadHttpClient(listener)
        mClient = mClient?.let { client.newBuilder().dispatcher(it.dispatcher()).build() } ?: client
        mClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses are closed here because the body is never read on this path.
                if (!response.isSuccessful) {
                    response.close()
                    listener?.onDownloadFailed()
                    return
                }
                // 初始化文件
                val file = File(savePath)
                // 拿到流
                val inputSource = response.body()?.source()

                // 获取总字节数
                val contentSize = response.body()?.contentLength()
                // Okio.sink on a File truncates any existing file at savePath before writing.
                val bufferedSink = Okio.buffer(Okio.sink(file))
                try {
                    bufferedSink.writeAll(inputSource)
                    bufferedSink.flush()
                } catch (e: IOException) {
                    listener?.onDownloadFailed()
                    return
                } finally {
                    inputSource?.close()
                    bufferedSink.close()
                }
                listener?.onDownloadSuccess()
            }

        })
    }

    /**
     * Cancelled calls end in onFailure, so their listeners receive onDownloadFailed.
     */
    fun cancelDownLoad() {
        mClient?.dispatcher()?.cancelAll()
    }

}
