/*
 * Downloads a file from a URL into the shared Download/jsgh folder and reports the stored path or
 * a failure through a ResultCallback. The file name comes from the URL's last path segment. Up to
 * Android Q the download goes through HttpRequest, and FileDownloadCallback converts its result.
 * Above Q, a coroutine from ScopeLauncher removes any old file with that name and streams the body
 * into a new MediaStore Downloads entry. Failures are reported with code 300 and one fixed
 * message.
 */
package com.eldero.android.jssdklib.download

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import com.eldero.android.complat.http.HttpRequest
import com.eldero.android.complat.http.callback.ResultCallback
import com.eldero.android.complat.http.client.ServerOverride
import com.eldero.android.complat.utils.AppContextUtils
import com.eldero.android.complat.scope.ScopeLauncher
import com.eldero.android.complat.scope.ScopeRunner

import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import okhttp3.HttpUrl

object DownloadFile {
    @JvmStatic
    fun downLadFiles(url: String?, callback: ResultCallback<String>?) {
        // A null or empty url stops here, before any folder is created.
        if (url.isNullOrEmpty()) {
            callback?.onFail(300, "文件下载地址不能为空")
            return
        }
        // For example, ".../files/report.pdf?v=2" yields "report.pdf", and a URL ending in "/"
        // yields an empty name.
        val fileUrl = url!!
        // File name is the last path segment without any query string
        val fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
            .let { if ("?" in it) it.substring(0, it.indexOf("?")) else it }

        // mkdir creates only the last folder level, so it succeeds only when Download already
        // exists.
        val storePath = "${Environment.getExternalStorageDirectory().path}/Download/jsgh/"
        if (File(storePath).exists().not()) {
            File(storePath).mkdir()
        }

        // The check uses <=, so Q itself takes the legacy path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            downloadLegacy(fileUrl, fileName, storePath, callback)
        } else {
            ScopeLauncher.launch {
                val targetFile = File("$storePath$fileName")
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                downloadFileAboveQ(fileUrl, fileName, storePath, callback)
            }
        }
    }

    /**
     * Creates a Downloads row for fileName under Download/jsgh and copies the HTTP body into it.
     * The callback gets the same storePath + fileName string as on the legacy path.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun downloadFileAboveQ(
        url: String,
        fileName: String,
        storePath: String,
        callback: ResultCallback<String>?
    ) = ScopeRunner.runScope {
        val context = AppContextUtils.getContext()
        val contentResolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(
                MediaStore.Downloads.RELATIVE_PATH,
                "${Environment.DIRECTORY_DOWNLOADS}/jsgh/"
            )
        }

        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // When insert returns null, the failure callback is invoked.
        contentResolver.insert(collection, contentValues)?.let { uri ->
            val result = runCatching {
                // HttpUrl.get throws on a malformed URL; inside runCatching, that counts as a
                // failure and the new row is deleted.
                with(ServerOverride.rewrite(HttpUrl.get(url)).url().openConnection() as HttpURLConnection) {
                    requestMethod = "GET"
                    connectTimeout = 8000
                    readTimeout = 8000
                    val input = BufferedInputStream(inputStream)
                    // When openOutputStream returns null, the copy is skipped and the block still
                    // completes as a success.
                    contentResolver.openOutputStream(uri)?.use { outputStream ->
                        input.use { stream -> stream.copyTo(outputStream) }
                    }
                }
            }
            result.onSuccess {
                callback?.onSuccess(storePath + fileName)
            }
            result.onFailure {
                // Removes the row inserted above, so a failed download leaves no entry behind.
                contentResolver.delete(uri, null, null)
                callback?.onFail(300, "文件下载失败")
            }
        } ?: callback?.onFail(300, "文件下载失败")
    }

    private fun downloadLegacy(
        url: String,
        fileName: String,
        storePath: String,
        callback: ResultCallback<String>?
    ) {
        HttpRequest.url(url)
            .savePath(storePath)
            .fileName(fileName)
            .execute(FileDownloadCallback(callback, storePath, fileName))
    }

    /**
     * Turns HttpRequest's File result into the path string; a null file counts as a failure.
     */
    internal class FileDownloadCallback(
        private val callback: ResultCallback<String>?,
        private val storePath: String,
        private val fileName: String
    ) : ResultCallback<File?>() {
        override fun onSuccess(data: File?) {
            if (data != null) {
                callback?.onSuccess(storePath + fileName)
            } else {
                callback?.onFail(300, "文件下载失败")
            }
        }

        /**
         * The underlying code and message are dropped and replaced with code 300.
         */
        override fun onFail(failCode: Int, errMsg: String) {
            callback?.onFail(300, "文件下载失败")
        }
    }
}
