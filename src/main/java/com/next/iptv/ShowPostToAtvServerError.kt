/*
 * Shows a server-error warning whose description ends with two HTML line breaks.
 */
package com.next.iptv

internal suspend fun MainActivity.showPostToAtvServerError() {
    showWarningDialog(
        getString(R.string.servererror_title),
        getString(R.string.servererror_description) +" <br>" + "<br>"
    )
}
