/*
 * Defers building guide data for one date: call runs
 * EpgFragment$requestingProgramGuideFor$1.buildGuideData with the captured fragment and date and
 * returns its result to whoever runs the Callable.
 */
package com.next.iptv;

import java.util.concurrent.Callable;

import org.threeten.bp.LocalDate;

public final class ProgramGuideCallable implements Callable {
	public final EpgFragment fragment;
	public final org.threeten.bp.LocalDate date;

	public ProgramGuideCallable(EpgFragment fragment, LocalDate date) {
		this.fragment = fragment;
		this.date = date;
	}

	@Override
	public final Object call() {
		return EpgFragment$requestingProgramGuideFor$1.buildGuideData(fragment, date);
	}
}
