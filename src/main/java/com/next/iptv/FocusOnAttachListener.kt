/*
 * Listener that fires once, when the first row of an empty program guide grid attaches. It removes
 * itself, then on the next posted frame scrolls the fragment to the stored channel id and focuses
 * the grid, if the fragment is still added.
 */
package com.next.iptv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.egeniq.androidtvprogramguide.ProgramGuideGridView

class FocusOnAttachListener(
    private val grid: ProgramGuideGridView<EpgFragment.SimpleProgram>,
    private val fragment: EpgFragment,
    private val id: String
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Removing itself first ensures later attaches do not scroll again.
        grid.removeOnChildAttachStateChangeListener(this)
        grid.post {
            if (fragment.isAdded && view != null) {
                fragment.scrollToChannelWithId(id)
                grid.requestFocus()
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
