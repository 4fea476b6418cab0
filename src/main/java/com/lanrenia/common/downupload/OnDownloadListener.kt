/*
 * Callbacks a caller receives for a download's progress and outcome.
 */
package com.lanrenia.common.downupload

interface OnDownloadListener {
    fun onDownloadSuccess()

    fun onDownloading(bytesRead: Long, contentLength: Long, done: Boolean)

    fun onDownloadFailed()
}
