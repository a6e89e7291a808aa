/*
 * Runs splash work chosen by kind: kind 0 calls onInternetLost and kind 1 onInternetRestored on a
 * SplashActivity target, the reverse of SplashFunction's numbering, and other kinds dismiss an
 * AlertDialog target via MainPlayerListener.dismissIfShowing.
 */
package com.next.iptv;

import android.app.AlertDialog;

public final class SplashRunnable implements Runnable {
	public final Object target;
	public final int kind; // 0 and 1 = SplashActivity, otherwise AlertDialog

	public SplashRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				SplashActivity.onInternetLost(((SplashActivity) target));
				return;

			case 1:
				SplashActivity.onInternetRestored(((SplashActivity) target));
				return;
		}
		MainPlayerListener.dismissIfShowing(((AlertDialog) target));
	}
}
