/*
 * Reacts to the main player's state and error callbacks. When playback reaches the ready state, it
 * reads the current video and audio formats from activity.player and writes resolution and codec
 * text into two parallel sets of info bar views, then calls infobar_hide. When an error arrives,
 * onPlayerError sorts it by error code and cause, may show a short-lived dialog, and schedules
 * recovery routines from the companion object on the main looper. Those routines check
 * activity.player again before every call because they can run seconds later. The remaining
 * overrides all have empty bodies.
 */
package com.next.iptv

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.BehindLiveWindowException

/**
 * Player listener of the main player: fills the channel info bar (resolution and codecs)
 * once playback is ready, and restarts or resumes the player after playback errors.
 */
class MainPlayerListener(private val activity: MainActivity) : Player.Listener {

    /**
     * Only STATE_READY is handled. Buffering, idle and ended states fall through the when and
     * change nothing on screen.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Empty strings mark a dimension as unknown. They stay empty when the player is
                // null or has no video format, and the visibility check below relies on that.
                var width: String = ""
                var height: String = ""
                if (activity.player != null) {
                    var video = activity.player!!.videoFormat
                    if (video != null) {
                        if (video.width !=null) {
                            width=video.width.toString() }
                    }
                    if (activity.player != null) {
                        video = activity.player!!.videoFormat
                        // The safe call leaves height empty when the format read here is null.
                        if (video?.height != null) {
                            height=video.height.toString()
                        }
                    }

                }

                // The resolution views are hidden only when neither dimension was found. For
                // example, width "1920" with an empty height still shows them.
                if (height=="" && width=="") {
                    activity.ch_resolution.setVisibility(View.GONE)
                    activity.ch_resolution_two.setVisibility(View.GONE)
                } else {
                    activity.ch_resolution.setVisibility(View.VISIBLE)
                    activity.ch_resolution_two.setVisibility(View.VISIBLE)
                }

                // The text is set even when the views are hidden. A 1280 by 720 stream gives
                // "1280X720", and a missing format gives just "X".
                activity.ch_resolution.setText(width+"X"+height)
                activity.ch_resolution_two.setText(width+"X"+height)
                // If the format or its codecs string is null, toString() passes the literal text
                // "null" to get_codecshortname, not a Kotlin null.
                activity.ch_video_codec.setText(activity.get_codecshortname(activity.player?.videoFormat?.codecs.toString()))
                activity.ch_video_codec_two.setText(activity.get_codecshortname(activity.player?.videoFormat?.codecs.toString()))
                activity.ch_audio_codec.setText(activity.get_codecshortname(activity.player?.audioFormat?.codecs.toString()))
                activity.ch_audio_codec_two.setText(activity.get_codecshortname(activity.player?.audioFormat?.codecs.toString()))
                // infobar_hide runs only after all six views are filled, on each change into the
                // ready state.
                activity.infobar_hide()
            }
            }
        }

    override fun onPlayerError(error: PlaybackException) {
        val errorCode = error.errorCode

        // A 404 on a bad HTTP status, or any 403 response, forces the player to restart.
        val force_restart = if (errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS && (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode == 404) { true } else { (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode == 403 }
        // Connection failures, timeouts and the forced-restart HTTP codes show the error_channel
        // message in a dialog. Other errors show no dialog.
        if ((errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) || (errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) || (force_restart))
        {
            val dialog = AlertDialog.Builder(activity,R.style.MaviOvalAlertTema).create()
            dialog.setMessage(activity.getString(R.string.error_channel))
            dialog.show()
            val handler = Handler(Looper.getMainLooper())
            // The dialog is closed 3000 ms later through dismissIfShowing. If it is already gone
            // by then, the delayed call does nothing.
            handler.postDelayed({ dismissIfShowing(dialog) }, 3000)
        }
        // This path calls stop() and then sets playWhenReady without prepare(), so the failed item stays
        // stopped and the remote can leave it once the notice closes. An error can match both this block
        // and the one below, so both retries may run for the same error.
        if ((error.cause is HlsPlaylistTracker.PlaylistStuckException) || (force_restart)) {
            if (activity.player != null) {
                activity.player!!.stop()
            }
            if (activity.player != null) {
                activity.player!!.playWhenReady = true
            }
        }

        // A behind-live-window error, matched by its cause or by its code, is retried at once with
        // stop, prepare and play. It then skips both delayed paths in the else branch.
        if (error is ExoPlaybackException && (error.cause is BehindLiveWindowException || errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)) {
            retryPlayer(activity)
        } else {
            // An unspecified IO error, or a message containing that text, gets a full retry after
            // 3000 ms. This check and the AudioSink check below are independent, so one error can
            // schedule both.
            if (error.message?.contains("444") == true || errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { retryPlayer(activity) }, 3000
                )
            }

            // An audio write failure reopens the current item after 3000 ms. The position used is
            // the one read when that callback runs, not the one at the moment of the error.
            if (error.cause is AudioSink.WriteException) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { resumeFromLastPosition(activity) }, 3000
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun dismissIfShowing(dialog: AlertDialog) {
            if (dialog.isShowing) dialog.dismiss()
        }

        /**
         * This also runs from a delayed callback, so the player is checked for null before each call.
         * It may have been released in the meantime.
         */
        private fun retryPlayer(activity: MainActivity) {
            if (activity.player != null) {
                activity.player!!.stop()
            }
            if (activity.player != null) {
                // After stop() the player is idle. prepare() is what loads the current item again,
                // so without it setting playWhenReady alone would not restart playback.
                activity.player!!.prepare()
            }
            if (activity.player != null) {
                activity.player!!.playWhenReady = true
            }
        }

        /**
         * Reads the position before stop(), then seeks the current item index back to that offset
         * and sets playWhenReady. For example, 125000 ms read here becomes the seekTo target. No
         * prepare() call is made in this routine.
         */
        private fun resumeFromLastPosition(activity: MainActivity) {
            var playbackPosition: Long? = null
            if (activity.player != null) {
                playbackPosition = activity.player!!.currentPosition
            }
            if (activity.player != null) {
                activity.player!!.stop()
            }
            if (activity.player != null) {
                activity.player!!.seekTo(activity.player!!.currentMediaItemIndex, playbackPosition!!)
            }

            if (activity.player != null) {
                activity.player!!.playWhenReady = true
            }
        }

    }

    /**
     * These events are ignored. Adding behaviour for one of them means filling in the matching
     * override here.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
    override fun onAudioSessionIdChanged(i: Int) {}
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
    override fun onCues(cues: CueGroup) {}
    override fun onCues(cues: MutableList<Cue>) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
    override fun onDeviceVolumeChanged(p0: Int, p1: Boolean) {}
    override fun onEvents(player: Player, events: Player.Events) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMaxSeekToPreviousPositionChanged(p0: Long) {}
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    /**
     * This callback also fires with null when an error clears. All error handling lives in
     * onPlayerError above, so nothing happens here.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(p0: Long) {}
    override fun onSeekForwardIncrementChanged(p0: Long) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onTracksChanged(tracks: Tracks) {}
    /**
     * The info bar resolution is read only on STATE_READY. A video size change in the middle of
     * playback does not update it through this empty override.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {}
    override fun onVolumeChanged(volume: Float) {}
}
