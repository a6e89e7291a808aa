package com.next.iptv

import android.util.Log

/**
 * Any exception from showUpdateDialog is logged and swallowed, and the function then returns null.
 */
internal suspend fun MainActivity.showPostToAuthUpdateDialog(body: AuthResponse): Any? {
    return try {
        // 1. Sunucudan gelen güncelleme verilerini alıyoruz
        val message = body.message
        val url = body.url
        val md5 = body.md5

        val url2 = body.url
        // The APK file name, the last path segment of url; null when url is null.
        val host = url2?.let { it.substringAfterLast('/') }

        showUpdateDialog(
            activity = this,
            message= message,
            url = url,
            md5 = md5,
            host = host
        )

    } catch (e: Exception) {
        Log.e("CIHAZ_ANALIZ_DIYALOG_HATA", "Diyalog gösterilemedi: ${e.message}")

    }
}
