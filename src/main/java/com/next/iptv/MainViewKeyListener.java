/*
 * Forwards key events on a view to one of two MainActivity handlers; which constructor is used
 * fixes both kind and the runtime type of target.
 */
package com.next.iptv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public final class MainViewKeyListener implements View.OnKeyListener {
	public final MainActivity activity;
	public final int kind; // 0 = ListView target, otherwise List target
	public final Object target;

	/**
	 * Sets kind 0 so onKey casts target back to ListView.
	 */
	public MainViewKeyListener(ListView listView, MainActivity activity)
	{
		this.kind = 0;
		this.target = listView;
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (kind) {
			case 0:
				return MainActivity.handleListViewKey(((ListView) target), activity, view, keyCode, event);

			default:
				List items = (List) target;
				return MainActivity.handleItemListKey(activity, items, view, keyCode, event);
		}
	}

	/**
	 * Sets kind 1 so onKey treats target as a List; note this constructor takes the activity
	 * first, the other takes it second.
	 */
	public MainViewKeyListener(MainActivity activity, List target)
	{
		this.kind = 1;
		this.activity = activity;
		this.target = target;
	}
}
