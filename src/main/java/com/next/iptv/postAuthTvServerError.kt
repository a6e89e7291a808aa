/*
 * Shows a warning dialog with the server-error title and description; the suffix here is "
 * <br><br>", with a leading space.
 */
package com.next.iptv

suspend fun MainActivity.postAuthTvServerError() {
    val hataBasligi = getString(R.string.servererror_title)
    showWarningDialog(
        hataBasligi, getString(R.string.servererror_description) + " <br><br>"
    )
}
