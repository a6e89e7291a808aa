/*
 * Defers a channel focus or scroll step in the program guide grid until the runnable is run; kind
 * picks one of three static handlers, each receiving the fragment, view, grid and channel id.
 */
package com.next.iptv;

import android.view.View;

import com.egeniq.androidtvprogramguide.ProgramGuideGridView;

public final class ProgramGuideRunnable implements Runnable {
	public final EpgFragment fragment;
	public final View view;
	public final ProgramGuideGridView grid;
	public final String channelId;
	public final int kind; // selects which scroll handler runs

	/**
	 * Always sets kind 0, which routes to EpgFragment.focusChannelWhenReady.
	 */
	public ProgramGuideRunnable(EpgFragment fragment, View view, ProgramGuideGridView grid, String channelId) {
		this.kind = 0;
		this.fragment = fragment;
		this.view = view;
		this.grid = grid;
		this.channelId = channelId;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				EpgFragment.focusChannelWhenReady(fragment, view, grid, channelId);
				return;

			case 1:
				EpgFragment$onViewCreated$1$1.focusChannelOnAttach(fragment, view, grid, channelId);
				return;
		}
		EpgFragment$scrollToChannelIfVisible$1$1.navigateChannelOnAttach(fragment, view, grid, channelId);
	}

	/**
	 * Takes channelId before grid, unlike the other constructor; kind 1 goes to
	 * focusChannelOnAttach and any other value to navigateChannelOnAttach.
	 */
	public ProgramGuideRunnable(EpgFragment fragment, View view, String channelId, ProgramGuideGridView grid, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.view = view;
		this.channelId = channelId;
		this.grid = grid;
	}
}
