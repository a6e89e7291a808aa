/*
 * Wraps SplashActivity connectivity callbacks as a Function0: kind 0 invokes postInternetRestored,
 * any other kind postInternetLost, and that call's return value is passed back.
 */
package com.next.iptv;

import kotlin.jvm.functions.Function0;

public final class SplashFunction implements Function0 {
	public final SplashActivity activity;
	public final int kind; // selects which function body runs

	public SplashFunction(SplashActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return SplashActivity.postInternetRestored(activity);
		}
		return SplashActivity.postInternetLost(activity);
	}
}
