/*
 * Runs a self-update. A JSON answer that asks for an update starts a DownloadManager download into
 * the app's external Downloads folder. A receiver registered at enqueue time then compares the
 * file's MD5 with jsonMd5 and either opens the package installer through a FileProvider URI or
 * deletes the file. checkUpdateFromJson must run first, because it sets the hash the receiver
 * reads.
 */
package com.next.iptv

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class UpdateManager(private val context: Context) {

    fun checkUpdateFromJson(jsonString: String) {
        val update = Gson().fromJson(jsonString, UpdateInfo::class.java)
        // Status -1 asks for an update, as in the server's check answers
        if (update.status != -1) return
        // Kept in the field rather than passed along, because the receiver compares against it
        // only when the download finishes.
        jsonMd5 = update.md5

        startDownload(update.url)
    }

    private fun startDownload(url: String) {
        // İNDİRME İŞLEMİNİ APP-SPECIFIC DOWNLOADS KLASÖRÜNE YAPIYORUZ
        val destinationFile = File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/Update.apk")

        // Eğer eski bir APK varsa sil
        if (destinationFile.exists()) destinationFile.delete()

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("Uygulama Güncelleniyor")
            setDescription("Yeni versiyon indiriliyor...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "Update.apk")
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)

        // İndirme bittiğinde yakalamak için bir alıcı (Receiver) kaydediyoruz
        val onComplete = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                val downloadedMd5 = getFileMD5(destinationFile)

                // The comparison ignores case, and a null hash from a failed read never matches,
                // so the file is deleted.
                if (downloadedMd5?.equals(jsonMd5, ignoreCase = true) == true) {
                    installApk(destinationFile)
                } else {
                    destinationFile.delete()
                }
                // The receiver unregisters itself after one broadcast, so each startDownload
                // handles exactly one completion.
                c.unregisterReceiver(this)
            }
        }

        // The download provider sends the completion broadcast from another app.
        ContextCompat.registerReceiver(context, onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for this app. The installer gets read access through the flag below, and
            // NEW_TASK is set because context need not be an Activity.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun getFileMD5(file: File): String? {
        return try {
            val md = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { stream ->
                val buffer = ByteArray(8192)
                // Reads 8 KB chunks until read returns 0 or -1, so a large APK is hashed without
                // being loaded whole.
                while (true) {
                    val read = stream.read(buffer)
                    if (read <= 0) break
                    md.update(buffer, 0, read)
                }
            }
            // Each byte becomes two lowercase hex digits, so byte 0x0A gives "0a" and an MD5
            // digest gives 32 characters.
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as a missing file, yields null, which the callers treat as a
            // mismatch.
            null
        }
    }

    var jsonMd5 = "1c02db9d5b74e5226b86730919621ed6" // Beklenen APK MD5 değeri

    val onComplete = object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) {
            // Gelen Intent'in ID'sine bakmadan dosyayı manuel olarak kontrol ediyoruz.
            val file = File("NextIPTV-v2.71.apk")

            if (file.exists()) {
                val calculatedMd5 = getFileMD5(file) // Dosyanın gerçek MD5'ini hesapla

                if (calculatedMd5?.equals(jsonMd5, ignoreCase = true) == true) {
                    installApk(file) // Her şey tamamsa kurulumu başlat
                } else {
                    file.delete() // Hatalı dosyayı sil
                    Toast.makeText(c, "Güncelleme dosyası doğrulanamadı!", Toast.LENGTH_LONG).show()
                }
            }
            c.unregisterReceiver(this)
        }
    }
}
