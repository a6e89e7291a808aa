/*
 * Wraps one of two MainActivity value producers as a Kotlin Function0; invoke returns supplyValue
 * for kind 0 and produceValue for every other kind.
 */
package com.next.iptv;

import kotlin.jvm.functions.Function0;

public final class MainFunction implements Function0 {
	public final MainActivity activity;
	public final int kind; // selects which function body runs

	public MainFunction(MainActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return MainActivity.supplyValue(activity);
		}
		return MainActivity.produceValue(activity);
	}
}
