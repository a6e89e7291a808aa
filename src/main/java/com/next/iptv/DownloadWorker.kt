/*
 * Downloads a gzip-compressed EPG file from the URL passed under the input key "url_key" and
 * inflates it into the app's files directory. It then hands the local file name and the
 * EpgDatabase instance to parseAndSaveEpgData and deletes the file afterwards. A missing URL gives
 * failure, a non-successful HTTP response or any IOException gives retry, and a finished parse
 * gives success.
 */
package com.next.iptv

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.file.Paths
import java.util.zip.GZIPInputStream

class DownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    private fun getLocalFileName(remoteFileName: String): String {
        val url = URL(remoteFileName)
        val filePath = Paths.get(url.path).fileName.toString()
        return filePath.replace(".gz","")
    }

    override suspend fun doWork(): Result {
        // A missing URL ends the work as failure, since a retry would run again with the same
        // empty input.
        val epgDownloadLink = inputData.getString("url_key") ?: return Result.failure()
        val fileName = getLocalFileName(epgDownloadLink)
        val file = File(applicationContext.filesDir, fileName)
        val client = OkHttpClient()
        val request = Request.Builder().url(epgDownloadLink).build()
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.body?.byteStream()?.use { inputStream ->
                        GZIPInputStream(inputStream).use { gzipInputStream ->
                            FileOutputStream(file).use { outputStream ->
                                // Read the decompressed data and write it to the file
                                val buffer = ByteArray(8192)
                                var bytesRead: Int
                                var totalBytesRead = 0L
                                // read returns -1 only at the end of the decompressed stream; a
                                // corrupt gzip stream throws a ZipException, which is an
                                // IOException and so ends in retry.
                                while (gzipInputStream.read(buffer).also { bytesRead = it } >= 0) {
                                    outputStream.write(buffer, 0, bytesRead)
                                    totalBytesRead += bytesRead
                                }
                            }
                        }
                    }
                } else {
                    return Result.retry()
                }
            }
            val db = EpgDatabase.getInstance(applicationContext)
            parseAndSaveEpgData(applicationContext, db, fileName)
            // Parse EPG data and save to Room database (read file from local storage later)
            parseAndSaveEpgData(applicationContext, db, fileName)
            // Delete the EPG data file from local storage after successful parsing and saving
            if (file.exists() && file.isFile) {
                file.delete()
            }
            return Result.success()
        } catch (e: IOException) {
            return Result.retry()
        }
    }
}
