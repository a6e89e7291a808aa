/*
 * Drops item clicks that come less than interval milliseconds after the last accepted click.
 */
package com.next.iptv

import android.os.SystemClock
import android.view.View
import android.widget.AdapterView

class OnItemThrottledClickListener(
    private val interval: Long = 2000L,
    private val onThrottledClick: (parent: AdapterView<*>, view: View?, position: Int, id: Long) -> Unit
) : AdapterView.OnItemClickListener {

    private var lastClickTime = 0L

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores clock changes; with the default 2000, a click 1500 ms later is
        // dropped.
        if (currentTime - lastClickTime < interval) return
        lastClickTime = currentTime
        onThrottledClick(parent, view, position, id)
    }
}
