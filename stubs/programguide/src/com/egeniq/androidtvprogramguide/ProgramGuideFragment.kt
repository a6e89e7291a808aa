/*
 * Stand-in of the Android TV program-guide library (not served): only the members the app uses. It
 * draws a plain grid, one row a channel (number and name, then that day's programmes, 4 dp a
 * minute, scrolled to now), under a detail pane; D-pad focus moves over the cells.
 */
package com.egeniq.androidtvprogramguide

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.egeniq.androidtvprogramguide.entity.ProgramGuideChannel
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule
import org.threeten.bp.LocalDate

abstract class ProgramGuideFragment<T> : Fragment() {
    enum class State { Loading, Content, Error }

    /**
     * Nothing in this stub reads this value, so overriding it changes nothing; the library shows
     * or hides its top menu by it.
     */
    open val isTopMenuVisible = true
    open val CAN_FOCUS_CHANNEL = false
    open val SCROLL_SYNCING = false

    var currentDate: LocalDate = LocalDate.now()
        private set
    val programGuideManager = ProgramGuideManager<T>()
    lateinit var programGuideGrid: ProgramGuideGridView<T>
        private set
    private var state = State.Loading

    abstract fun requestingProgramGuideFor(localDate: LocalDate)
    abstract fun onChannelClicked(channel: ProgramGuideChannel)
    abstract fun onChannelSelected(channel: ProgramGuideChannel)
    abstract fun onScheduleClicked(programGuideSchedule: ProgramGuideSchedule<T>)
    abstract fun onScheduleSelected(programGuideSchedule: ProgramGuideSchedule<T>?)

    open fun onScheduleClickedInternal(schedule: ProgramGuideSchedule<T>) = onScheduleClicked(schedule)
    open fun onSelectionChanged(schedule: ProgramGuideSchedule<T>?) = onScheduleSelected(schedule)
    open fun requestRefresh() = requestingProgramGuideFor(currentDate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.programguide_fragment, container, false).also {
            programGuideGrid = it.findViewById(R.id.programguide_grid)
            programGuideGrid.adapter = RowAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestingProgramGuideFor(currentDate)
    }

    /**
     * In this stub a state only sets the view's alpha, 0.6 while loading and 1 otherwise, and
     * Error has no message. The library instead switches between its loading, error and content
     * views.
     */
    fun setState(state: State) {
        this.state = state
        view?.alpha = if (state == State.Loading) 0.6f else 1f
    }

    fun setData(channels: List<ProgramGuideChannel>, schedules: Map<String, List<ProgramGuideSchedule<T>>>, date: LocalDate) {
        currentDate = date
        programGuideManager.channels = channels
        programGuideManager.schedules = schedules
        programGuideGrid.adapter?.notifyDataSetChanged()
    }

    /** Scrolls the grid to the channel's row. */
    fun scrollToChannelWithId(id: String) {
        val index = programGuideManager.getChannelIndex(id)
        if (index < 0) return
        programGuideGrid.selectedPosition = index
        programGuideGrid.scrollToPosition(index)
    }

    /** Scrolls to the channel's row and puts the focus on its programme airing now. */
    fun navigateToChannel(id: String) {
        scrollToChannelWithId(id)
        val index = programGuideManager.getChannelIndex(id)
        programGuideGrid.post {
            val row = programGuideGrid.findViewHolderForAdapterPosition(index)?.itemView as? ViewGroup ?: return@post
            val cells = (row.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
            val schedules = programGuideManager.schedules[programGuideManager.channels[index].id].orEmpty()
            cells.getChildAt(schedules.indexOfFirst { it.isCurrentProgram }.coerceAtLeast(0))?.requestFocus()
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = programGuideManager.channels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val row = LinearLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48))
                orientation = LinearLayout.HORIZONTAL
            }
            val channel = FrameLayout(context).apply {
                id = R.id.programguide_channel_container
                isFocusable = CAN_FOCUS_CHANNEL
                setBackgroundColor(Color.rgb(0, 0, 139))
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(text(R.id.programguide_channel_number, dp(40)))
                    addView(text(R.id.programguide_channel_name, dp(140)))
                })
            }
            row.addView(channel, LinearLayout.LayoutParams(dp(180), ViewGroup.LayoutParams.MATCH_PARENT))
            row.addView(HorizontalScrollView(context).apply {
                addView(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as ViewGroup
            val channel = programGuideManager.channels[position]
            val channelView = row.getChildAt(0)
            channelView.findViewById<TextView>(R.id.programguide_channel_number).text = channel.number
            channelView.findViewById<TextView>(R.id.programguide_channel_name).text = channel.name
            channelView.setOnClickListener { onChannelClicked(channel) }
            channelView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    programGuideGrid.selectedPosition = holder.bindingAdapterPosition
                    onChannelSelected(channel)
                }
            }
            val scroll = row.getChildAt(1) as HorizontalScrollView
            val cells = scroll.getChildAt(0) as LinearLayout
            cells.removeAllViews()
            var nowX = 0
            for (schedule in programGuideManager.schedules[channel.id].orEmpty()) {
                val minutes = ((schedule.endsAtMillis - schedule.startsAtMillis) / 60_000).toInt().coerceAtLeast(1)
                if (schedule.endsAtMillis <= System.currentTimeMillis()) nowX += dp(4 * minutes)
                cells.addView(text(View.NO_ID, dp(4 * minutes)).apply {
                    text = schedule.displayTitle
                    isFocusable = true
                    setBackgroundColor(if (schedule.isCurrentProgram) Color.rgb(0, 103, 171) else Color.DKGRAY)
                    setOnClickListener {
                        programGuideGrid.selectedPosition = holder.bindingAdapterPosition
                        onScheduleClickedInternal(schedule)
                    }
                    setOnFocusChangeListener { v, hasFocus ->
                        v.setBackgroundColor(when {
                            hasFocus -> Color.rgb(255, 152, 0)
                            schedule.isCurrentProgram -> Color.rgb(0, 103, 171)
                            else -> Color.DKGRAY
                        })
                        if (hasFocus) {
                            programGuideGrid.selectedPosition = holder.bindingAdapterPosition
                            onSelectionChanged(schedule)
                        }
                    }
                })
            }
            scroll.post { scroll.scrollTo(nowX, 0) }
        }

        private fun text(viewId: Int, width: Int) = TextView(requireContext()).apply {
            id = viewId
            layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(6), 0, dp(6), 0)
            setTextColor(Color.WHITE)
            isSingleLine = true
        }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
