/*
 * Shows a TV program guide on top of ProgramGuideFragment and connects it to the hosting
 * MainActivity. When a date is requested, EPG rows are read from EpgDatabase on the IO dispatcher
 * and indexed by channel name into epgMap. GuideDataTask then turns channelspost and epgMap into
 * channels and schedules on an Rx IO thread, and the result is handed to setData on the main
 * thread. Clicks switch the activity's channel, and selections fill the detail panel and start a
 * looping scroll of long descriptions. channelspost must be set before the view is created,
 * through the secondary constructor or newInstance.
 */
package com.next.iptv

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.egeniq.androidtvprogramguide.ProgramGuideFragment
import com.egeniq.androidtvprogramguide.R
import com.egeniq.androidtvprogramguide.entity.ProgramGuideChannel
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class EpgFragment() : ProgramGuideFragment<EpgFragment.SimpleProgram>() {

    /**
     * Raw channel rows read by GuideDataTask through the keys "name", "lcn" and "logo_url". A
     * row's position also forms that channel's id as name plus its 1-based index.
     */
    lateinit var channelspost: ArrayList<HashMap<String, String>>
    /**
     * Holds the 1-based channel number from the last channel or schedule click that switched the
     * channel.
     */
    var channelchange: Int = 0
    var epgData: EpgDataBundle? = null
    /**
     * Assigned on the IO dispatcher each time requestingProgramGuideFor runs, before epgMap is
     * rebuilt from it.
     */
    lateinit var epgDatasql: List<ChannelWithPrograms>
    /**
     * Keyed by ChannelWithPrograms.channelName. toMap keeps the last entry when two rows share a
     * name.
     */
    lateinit var epgMap: Map<String, ChannelWithPrograms>

    /**
     * Filled by GuideDataTask.buildGuideData as a side effect and returned to setData in the same
     * pass.
     */
    lateinit var channels: List<SimpleChannel>

    constructor(channelspost: ArrayList<HashMap<String, String>>) : this() {
        this.channelspost = channelspost
    }

    override val isTopMenuVisible = false
    override val CAN_FOCUS_CHANNEL: Boolean
        get() = true
    override val SCROLL_SYNCING: Boolean
        get() = true

    /**
     * The random id serves as the schedule id and, as a string, as the SimpleProgram id. The
     * metadata is start and end formatted in their own zone, e.g. "20:00 - 21:30".
     */
    fun createSchedule(title: String, description: String, startTime: ZonedDateTime, endTime: ZonedDateTime): ProgramGuideSchedule<SimpleProgram> {
        val scheduleId = Random.nextLong()
        val programInfo = "${DateTimeFormatter.ofPattern("HH:mm").format(startTime)} - ${DateTimeFormatter.ofPattern("HH:mm").format(endTime)}"
        return ProgramGuideSchedule.createScheduleWithProgram(scheduleId, startTime.toInstant(), endTime.toInstant(), true, title, SimpleProgram(scheduleId.toString(), description, programInfo))
    }

    private fun randomTimeBetween(start: ZonedDateTime, end: ZonedDateTime): ZonedDateTime {
        val newSeconds = Random.nextLong(start.toEpochSecond(), end.toEpochSecond())
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(newSeconds), ZoneOffset.UTC)
    }

    /**
     * Reads channelspost and epgMap, so it must run only after requestingProgramGuideFor has
     * filled epgMap.
     */
    private fun buildGuideData(
        date: LocalDate
    ): Pair<List<SimpleChannel>, Map<String, List<ProgramGuideSchedule<SimpleProgram>>>> =
        GuideDataTask.buildGuideData(this, date)

    /**
     * withContext suspends the coroutine, so epgMap is complete before the Single is built. The
     * guide is then built on an Rx IO thread after a one-second delay and delivered on the main
     * thread. If the build fails, the error is swallowed and the state stays Loading.
     */
    override fun requestingProgramGuideFor(localDate: LocalDate) {
        setState(State.Loading)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Requires the host activity to be MainActivity; otherwise the cast throws.
                val mainActivity = activity as MainActivity
                val db = EpgDatabase.getInstance(requireContext())
                epgDatasql = mainActivity.getEpgDataForScreenAll(db)

                // Each channel contributes exactly one pair, so this equals a plain map to
                // (channelName, row).
                epgMap = epgDatasql.flatMap { channelEpg ->
                    listOf(channelEpg.channelName).map { key ->
                        key to channelEpg
                    }
                }.toMap()
            }

            Single.fromCallable { buildGuideData(localDate) }
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ guideData ->
                    setData(guideData.first, guideData.second, localDate)
                    setState(ProgramGuideFragment.State.Content)
                }, {
                    // Errors are ignored
                })
        }
    }

    override fun onChannelClicked(channel: ProgramGuideChannel) {
        (activity as MainActivity).apply {
            // channel.number is the lcn string, so toInt throws NumberFormatException if it is not
            // numeric. The activity receives a 0-based index, so number 5 becomes index 4.
            this@EpgFragment.channelchange = channel.number.toInt()
            channel_change(channel.number.toInt() - 1)
        }
    }

    /**
     * Fills the detail panel for a focused channel row: the title becomes the channel name and any
     * metadata and description from a previous schedule are cleared.
     */
    override fun onChannelSelected(channel: ProgramGuideChannel) {
        view?.let { view ->
            val titleView = view.findViewById<TextView>(R.id.programguide_detail_title)
            val captionView = view.findViewById<TextView>(R.id.programguide_channel_name)
            val numberView = view.findViewById<TextView>(R.id.programguide_channel_number)
            val channelContainer = view.findViewById<FrameLayout>(R.id.programguide_channel_container)
            // Assigning the listener replaces the one set on an earlier selection. The caption and
            // number views take their selected state from the container's focus.
            channelContainer?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                captionView?.isSelected = hasFocus
                numberView?.isSelected = hasFocus
            }
            titleView?.text = channel.name
            val metaView = view.findViewById<TextView>(R.id.programguide_detail_metadata)
            metaView?.text = null
            val descView = view.findViewById<TextView>(R.id.programguide_detail_description)
            descView?.text = null
        }
    }

    override fun onScheduleClicked(programGuideSchedule: ProgramGuideSchedule<SimpleProgram>) {
        if (programGuideSchedule.program != null) {
            if (!programGuideSchedule.isCurrentProgram) {
                (activity as MainActivity).apply {
                }
            }
        }
    }

    /**
     * Switches channel only when the clicked schedule is airing now, with both bounds inclusive.
     * For a 20:00–21:00 schedule clicked at 20:30, the channel changes; for one starting later,
     * only the base handling runs. The channel comes from the grid's selected row, not from the
     * schedule.
     */
    override fun onScheduleClickedInternal(schedule: ProgramGuideSchedule<SimpleProgram>) {
        super.onScheduleClickedInternal(schedule)
        val mainActivity = activity as MainActivity
        val currentChannel = programGuideManager.getChannel(programGuideGrid.selectedPosition)
        val currentTime = ZonedDateTime.now().toInstant().toEpochMilli()

        if (currentChannel != null && schedule.startsAtMillis <= currentTime && schedule.endsAtMillis >= currentTime) {
            mainActivity.apply {
                this@EpgFragment.channelchange = currentChannel.number.toInt()
                channel_change(currentChannel.number.toInt() - 1)
            }
        }
    }

    /**
     * A null schedule or a blank description empties the description and stops any pending scroll
     * runnable or running animator. Both are found through the view tags set by
     * startTextScrollAnimation and animateTextScroll.
     */
    override fun onScheduleSelected(programGuideSchedule: ProgramGuideSchedule<SimpleProgram>?) {
        val titleView = view?.findViewById<TextView>(R.id.programguide_detail_title)
        titleView?.text = programGuideSchedule?.displayTitle
        val metaView = view?.findViewById<TextView>(R.id.programguide_detail_metadata)
        metaView?.text = programGuideSchedule?.program?.metadata
        val descView = view?.findViewById<TextView>(R.id.programguide_detail_description)
        val desc = programGuideSchedule?.program?.description

        if (desc.isNullOrBlank()) {
            descView?.text = ""
            (descView?.getTag(R.id.tag_scroll_runnable) as? Runnable)?.let { descView.removeCallbacks(it) }
            (descView?.getTag(R.id.programguide_detail_description) as? ObjectAnimator)?.cancel()
            descView?.scrollTo(0, 0)
            descView?.clearAnimation()
        } else {
            descView?.text = desc
            // descView!! throws if the description view is absent while a description exists.
            startTextScrollAnimation(descView!!)
        }
    }

    /**
     * Cancels any earlier runnable or animator stored in the view's tags and resets the scroll, so
     * one view never runs two scroll animations. Text under 50 characters stays still. Longer text
     * is handed to animateTextScroll after 200 ms, which gives the new text a chance to be laid
     * out before its height is measured.
     */
    fun startTextScrollAnimation(textView: TextView) {
        textView.animate().cancel()
        textView.clearAnimation()
        textView.scrollTo(0, 0)

        (textView.getTag(R.id.tag_scroll_runnable) as? Runnable)?.let { textView.removeCallbacks(it) }
        (textView.getTag(R.id.programguide_detail_description) as? ObjectAnimator)?.cancel()

        val text = textView.text?.toString() ?: ""
        if (text.length < 50) return

        val runnable = Runnable {
            animateTextScroll(textView, text)
        }
        textView.setTag(R.id.tag_scroll_runnable, runnable)
        textView.postDelayed(runnable, 200)
    }

    /**
     * Builds the same id form GuideDataTask gives channels, so the last watched channel can be
     * focused. For example, channel_last 2 with name "News" gives "News3". An index outside
     * channelspost is used as a bare number string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as MainActivity
        if (isAdded && !isDetached) {
            val channelCount = channelspost.size
            val channelId = when {
                activity.channel_last < 0 || activity.channel_last >= channelCount -> {
                    activity.channel_last.toString()
                }
                else -> {
                    val last = channelspost[activity.channel_last]
                    "${last["name"]}${activity.channel_last + 1}"
                }
            }
            // Any exception thrown while reading programGuideGrid is treated as having no grid,
            // and focusing is skipped.
            val grid = try {
                programGuideGrid
            } catch (e: Exception) {
                null
            }
            if (grid != null) {
                // Runs after the pending layout pass. If the adapter has no rows yet, a one-shot
                // FocusOnAttachListener repeats the scroll once the first row attaches.
                grid.post {
                    if (isAdded && view != null) {
                        val adapter = grid.adapter
                        if (adapter != null && adapter.itemCount != 0) {
                            scrollToChannelWithId(channelId)
                            grid.requestFocus()
                        } else {
                            grid.addOnChildAttachStateChangeListener(
                                FocusOnAttachListener(grid, this@EpgFragment, channelId)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same post-or-defer pattern as onViewCreated, but moves through navigateToChannel
     * and defers with NavigateOnAttachListener. It does nothing when the fragment is not added or
     * is detached.
     */
    fun scrollToChannelIfVisible(channelIndex: Int) {
        if (!isAdded || isDetached) return

        val channelId = when {
            channelIndex < 0 || channelIndex >= channelspost.size -> {
                channelIndex.toString() + "}"
            }
            else -> {
                val channel = channelspost[channelIndex]
                "${channel["name"]}${channelIndex + 1}"
            }
        }

        val grid = try {
            programGuideGrid
        } catch (e: Exception) {
            null
        }
        if (grid != null) {
            grid.post {
                if (isAdded && view != null) {
                    val adapter = grid.adapter
                    if (adapter != null && adapter.itemCount != 0) {
                        navigateToChannel(channelId)
                        grid.requestFocus()
                    } else {
                        grid.addOnChildAttachStateChangeListener(
                            NavigateOnAttachListener(grid, this@EpgFragment, channelId)
                        )
                    }
                }
            }
        }
    }


    override fun onSelectionChanged(schedule: ProgramGuideSchedule<SimpleProgram>?) {
        super.onSelectionChanged(schedule)
    }

    /**
     * Reloads the whole guide for the date currently shown, re-reading the database.
     */
    override fun requestRefresh() {
        requestingProgramGuideFor(currentDate)
    }

    /**
     * Per-key parallel lists of titles, descriptions and start and stop times; this is the type of
     * the epgData field.
     */
    data class EpgDataBundle(
        val titles: Map<String, List<String>>,
        val descriptions: Map<String, List<String>>,
        val startTimes: Map<String, List<ZonedDateTime>>,
        val stopTimes: Map<String, List<ZonedDateTime>>
    )

    /**
     * number carries the row's lcn and id carries name plus 1-based position, which is the key
     * used in the schedule map.
     */
    data class SimpleChannel(
        override val number: String,
        override val id: String,
        override val name: Spanned?,
        override val imageUrl: String?
    ) : ProgramGuideChannel

    /**
     * metadata holds the "HH:mm - HH:mm" range built in createSchedule and is shown in the detail
     * metadata view.
     */
    data class SimpleProgram(val id: String, val description: String, val metadata: String)

    companion object {
        /**
         * Scrolls the view's scrollY from 0 to the hidden text height in a loop that restarts from
         * the top. It does nothing without a layout, and it resets text of at most two lines. The
         * duration is characters × ms-per-char with a 4000 ms floor: 300 characters at 25 ms gives
         * 7500 ms, while 100 characters gives 2500 ms, raised to 4000. The animator is stored in a
         * tag so later calls can cancel it.
         */
        @JvmStatic
        fun animateTextScroll(view: TextView, text: String) {
            val layout = view.layout ?: return
            val lineCount = layout.lineCount

            if (lineCount <= 2) {
                view.scrollTo(0, 0)
                return
            }

            val textHeight = layout.height
            // The scroll distance is the full text height minus the height inside the padding.
            // Text that already fits returns without animating.
            val visibleHeight = view.height - view.paddingTop - view.paddingBottom
            val scrollDistance = textHeight - visibleHeight

            if (scrollDistance <= 0) return

            val animator = ObjectAnimator.ofInt(view, "scrollY", 0, scrollDistance).apply {
                // One specific device brand gets a slower rate of 45 ms per character; all others
                // use 25 ms.
                val msPerChar = if (Build.BRAND == "NEXTSTAR") 45L else 25L
                val minDuration = 4000L
                val calculatedDuration = text.length * msPerChar
                duration = if (calculatedDuration < minDuration) minDuration else calculatedDuration
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
                startDelay = 2500
            }

            view.setTag(R.id.programguide_detail_description, animator)
            animator.start()
        }

        /**
         * Creates the fragment with the no-argument constructor and sets channelspost before the
         * fragment is attached.
         */
        fun newInstance(channels: ArrayList<HashMap<String, String>>) =
            EpgFragment().apply {
                channelspost = channels
            }
    }
}
