/*
 * Listener that fires once, when the first row of an empty guide grid attaches. It removes itself,
 * then on the next posted frame calls navigateToChannel with the stored id and focuses the grid,
 * as long as the fragment is still added.
 */
package com.next.iptv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.egeniq.androidtvprogramguide.ProgramGuideGridView

class NavigateOnAttachListener(
    private val grid: ProgramGuideGridView<EpgFragment.SimpleProgram>,
    private val fragment: EpgFragment,
    private val id: String
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Unregistering first keeps later row attaches from navigating again.
        grid.removeOnChildAttachStateChangeListener(this)
        grid.post {
            if (fragment.isAdded && view != null) {
                fragment.navigateToChannel(id)
                grid.requestFocus()
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
