/*
 * Passes list item clicks, together with the stored item list and activity, to
 * MainActivity.handleListItemClick.
 */
package com.next.iptv;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
	public final List items;
	public final MainActivity activity;

	public ItemClickListener(MainActivity activity, List items) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		MainActivity.handleListItemClick(this.items, this.activity, parent, itemView, position, id);
	}
}
