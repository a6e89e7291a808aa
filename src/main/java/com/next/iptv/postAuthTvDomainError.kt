/*
 * Shows a warning dialog titled with the domain-error title, with "<br><br>" appended to the
 * domain-error description.
 */
package com.next.iptv

suspend fun MainActivity.postAuthTvDomainError() {
    val hataBasligi = getString(R.string.domainerror_title)
    showWarningDialog(
        hataBasligi, getString(R.string.domainerror_description) + "<br><br>"
    )
}
