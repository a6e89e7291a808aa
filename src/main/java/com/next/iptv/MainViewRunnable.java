/*
 * Carries a title view, text, program view and time view to the UI code and, when run, passes them
 * to MainActivity.showProgramDetails for kind 0 or updateProgramDetails for any other kind.
 */
package com.next.iptv;

import android.widget.TextView;

public final class MainViewRunnable implements Runnable {
	public final MainActivity activity;
	public final TextView titleView;
	public final String text;
	public final ProgramView programView;
	public final TextView timeView;
	public final int kind; // selects which update runs

	/**
	 * Both handlers take the same five arguments in the same order, so one set of fields serves
	 * either kind.
	 */
	public MainViewRunnable(MainActivity activity, TextView titleView, String text, ProgramView programView, TextView timeView, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.titleView = titleView;
		this.text = text;
		this.programView = programView;
		this.timeView = timeView;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				MainActivity.showProgramDetails(this.activity, this.titleView, this.text, this.programView, this.timeView);
				break;

			default:
				MainActivity.updateProgramDetails(this.activity, this.titleView, this.text, this.programView, this.timeView);
				break;
		}
	}
}
