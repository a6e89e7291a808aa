/*
 * Shows a domain-error warning, its description followed by two HTML line breaks.
 */
package com.next.iptv

internal suspend fun MainActivity.showPostToAuthDomainError() {
    showWarningDialog(
        getString(R.string.domainerror_title),
        getString(R.string.domainerror_description) +"<br>" + "<br>"
    )
}
