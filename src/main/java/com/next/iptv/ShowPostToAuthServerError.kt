/*
 * Shows a server-error warning; the description gets two trailing HTML line breaks.
 */
package com.next.iptv

internal suspend fun MainActivity.showPostToAuthServerError() {
    showWarningDialog(
        getString(R.string.servererror_title),
        getString(R.string.servererror_description) +" <br>" + "<br>"
    )
}
