/*
 * Shows an update dialog built from an auth response's message, url and md5. The try expression's
 * value becomes the function's result.
 */
package com.next.iptv

import android.util.Log

suspend fun MainActivity.postAuthTvUpdateDialog(body : AuthResponse) : Any? {

    return try {

        showUpdateDialog(
            this,
            body.message,
            body.url,
            body.md5,
            body.url?.substringAfterLast('/')
        )

    } catch (e: Exception) {
        // A failure to show the dialog is logged, and Log.e's returned Int becomes the function's
        // result instead of the dialog's value.
        Log.e("CIHAZ_ANALIZ_DIYALOG_HATA", "Diyalog gösterilemedi: ${e.message}")
    }

}
