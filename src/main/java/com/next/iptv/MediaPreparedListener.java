/*
 * Hands the prepared MediaPlayer to SplashActivity.startPlayback as soon as the player reports it
 * is ready.
 */
package com.next.iptv;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public final void onPrepared(MediaPlayer mp) {
		SplashActivity.startPlayback(mp);
	}
}
