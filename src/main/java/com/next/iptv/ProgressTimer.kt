/*
 * Shows how far the current time lies between the start and end times as 0 to 100 on both progress
 * bars, then reposts itself on the activity's handlerinfobarprogress every second until the end
 * time passes. Something must post it once to start the loop.
 */
package com.next.iptv

import android.widget.ProgressBar

class ProgressTimer(
    private val endTimeMillis: Long,
    private val startTimeMillis: Long,
    private val progressBar: ProgressBar,
    private val progressBarTwo: ProgressBar,
    private val activity: MainActivity
) : Runnable {

    override fun run() {
        // Menghitung progres berdasarkan waktu saat ini dan waktu program
        val currentTimeMillis = System.currentTimeMillis()
        var progress = 0
        val duration = endTimeMillis - startTimeMillis

        if (currentTimeMillis > startTimeMillis) {
            if (currentTimeMillis >= endTimeMillis) {
                progress = 100
            } else if (duration > 0) {
                val elapsedTime = currentTimeMillis - startTimeMillis
                // Example: start 0, end 3,600,000 and now 900,000 give 900,000 / 3,600,000 × 100 =
                // 25; before the start time progress stays 0.
                progress = (elapsedTime.toDouble() / duration * 100).toInt()
            }
        }

        // Perbarui kedua progres bar
        progressBar.progress = progress
        progressBarTwo.progress = progress

        // Jika waktu program belum berakhir, lanjutkan memperbarui progres
        if (currentTimeMillis < endTimeMillis) {
            val handler = activity.handlerinfobarprogress
            handler.postDelayed(this, 1000)
        }
    }
}
