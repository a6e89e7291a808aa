/* Stand-in of the Android TV program-guide library (not served): the vertical list of channel rows. */
package com.egeniq.androidtvprogramguide

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProgramGuideGridView<T>(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /** The row that holds the focus. */
    var selectedPosition = 0
        internal set

    init {
        layoutManager = LinearLayoutManager(context)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}
