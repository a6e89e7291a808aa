package com.next.iptv

import android.util.Log

/**
 * Any exception from showUpdateDialog is logged and swallowed, and the function then returns null.
 */
internal suspend fun MainActivity.showPostToAuthUpdateDialog(body: AuthResponse): Any? {
    return try {
        // Sunucudan gelen güncelleme verilerini alıyoruz
        val message = body.message
        val url = body.url
        val md5 = body.md5

        // The APK file name, the last path segment of url; null when url is null.
        val apkName = url?.substringAfterLast('/')

        showUpdateDialog(
            activity = this,
            message= message,
            url = url,
            md5 = md5,
            apkName = apkName
        )

    } catch (e: Exception) {
        Log.e("CIHAZ_ANALIZ_DIYALOG_HATA", "Diyalog gösterilemedi: ${e.message}")

    }
}
