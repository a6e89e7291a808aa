/*
 * Runs one of three UI updates chosen by kind, with owner and view typed differently for each
 * kind.
 */
package com.next.iptv;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

public final class UiRunnable implements Runnable {
	public final Object owner;
	public final View view;
	public final int kind; // 0 = EPG text, 1 = MainActivity text view, otherwise search view

	/**
	 * Fixes kind 1, so run casts owner to MainActivity and view to TextView.
	 */
	public UiRunnable(MainActivity owner, TextView view) {
		this.kind = 1;
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				EpgFragment.animateTextScroll(((TextView) view), (String) owner);
				return;

			case 1:
				MainActivity.updateTextView((MainActivity) owner, ((TextView) view));
				return;
		}
		MainActivity.updateSearchView((SearchView) view, (MainActivity) owner);
	}

	/**
	 * For kind 0, owner must be the String handed to EpgFragment.animateTextScroll; for kinds
	 * other than 0 and 1, view must be a SearchView and owner a MainActivity.
	 */
	public UiRunnable(int kind, View view, Object owner) {
		this.kind = kind;
		this.view = view;
		this.owner = owner;
	}
}
