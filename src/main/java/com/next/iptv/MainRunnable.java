/*
 * Runs one of eight activity tasks, chosen by kind, on whatever thread executes it. Kinds 0 to 5
 * call MainActivity helpers, 6 calls retryPlayer, and any other value calls
 * resumeFromLastPosition.
 */
package com.next.iptv;

public final class MainRunnable implements Runnable {
	public final MainActivity activity;
	public final int kind; // selects which task runs

	public MainRunnable(MainActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				MainActivity.runQueuedTask(activity);
				return;

			case 1:
				MainActivity.runDelayedTask(activity);
				return;

			case 2:
				MainActivity.runDeferredTask(activity);
				return;

			case 3:
				MainActivity.runPendingTask(activity);
				return;

			case 4:
				MainActivity.runScheduledTask(activity);
				return;

			case 5:
				MainActivity.runPostedTask(activity);
				return;

			case 6:
				MainActivity$initPlayer$3.retryPlayer(activity);
				return;
		}
		MainActivity$initPlayer$3.resumeFromLastPosition(activity);
	}
}
