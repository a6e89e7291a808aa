/*
 * Turns a WorkManager run into an in-app broadcast. doWork sends the KANAL_GUNCELLEME_ACTION
 * intent to this package only and returns success at once, so this work never fails or retries.
 */
package com.next.iptv

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

class ChangeCategoryWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // Sadece broadcast gönder ve işlemi hemen tamamla
        Intent("KANAL_GUNCELLEME_ACTION").also { intent ->
            intent.setPackage(applicationContext.packageName)

            // Android 13+ için ön plan bayrağını ekle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, the broadcast is delivered at foreground priority.
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            }

            applicationContext.sendBroadcast(intent)
        }
        return Result.success()
    }
}
