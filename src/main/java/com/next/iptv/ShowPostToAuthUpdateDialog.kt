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
        // Host is derived from the url only when it is non-null; otherwise host is passed as null.
        val host = url2?.let { ef.h.r0(it) }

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
