/*
 * Shows the same update dialog as the first channel attempt on retry. It returns null on success
 * or Log.e's Int on failure.
 */
package com.next.iptv

import android.util.Log

suspend fun MainActivity.postChannelUpdateDialogRetry() : Int? {
    try {

        showUpdateDialog(
            this,
            responsechannel?.body()?.message,
            responsechannel?.body()?.url,
            responsechannel?.body()?.md5,
            responsechannel?.body()?.url?.substringAfterLast('/')
        )

    } catch (e: Exception) {
        // Any exception from the dialog is logged rather than rethrown.
        return Log.e("CIHAZ_ANALIZ_DIYALOG_HATA", "Diyalog gösterilemedi: ${e.message}")
    }
    return null
}
