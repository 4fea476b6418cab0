/*
 * Wraps an OkHttp response body so that every read from its source also reports progress to the
 * listener. The content length and type are passed through from the wrapped body unchanged. Only
 * reads made through source() are counted.
 */
package com.lanrenia.common.downupload

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(responseBody: ResponseBody, onDownloadListener: OnDownloadListener) : ResponseBody() {
    private lateinit var mResponseBody: ResponseBody
    private lateinit var mOnDownloadListener: OnDownloadListener

    init {
        mResponseBody = responseBody
        mOnDownloadListener = onDownloadListener
    }

    override fun contentLength(): Long {
        return mResponseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return mResponseBody.contentType()
    }


    /**
     * Each call wraps a new forwarding source, so its byte total starts again at zero.
     */
    override fun source(): BufferedSource {
        return Okio.buffer(source(mResponseBody.source()))
    }

    private fun source(upstream: Source): Source {
        return object : ForwardingSource(upstream) {
            private var totalBytesRead = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // A read returning -1 adds nothing and signals done. For example, reads of 8192
                // then -1 report (8192, len, false) and then (8192, len, true). Here len is -1
                // when the length is unknown.
                totalBytesRead += (if (bytesRead != -1L) bytesRead else 0L)
                mOnDownloadListener.onDownloading(totalBytesRead, mResponseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
