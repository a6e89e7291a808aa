/* Stand-in of the Android TV program-guide library (not served): a channel row of the guide. */
package com.egeniq.androidtvprogramguide.entity

import android.text.Spanned

interface ProgramGuideChannel {
    val number: String
    val id: String
    val name: Spanned?
    val imageUrl: String?
}
