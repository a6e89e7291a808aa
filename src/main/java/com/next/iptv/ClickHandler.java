/*
 * Routes a click to one of two adapters by kind: kind 0 hands the click to
 * EpgAdapter.dispatchItemClick, and any other kind acts on a k_2 adapter, then dismisses its
 * picker's y.
 */
package com.next.iptv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import k4.k_2;

public final class ClickHandler implements View.OnClickListener {
	public final RecyclerView.Adapter holder;
	public final int position;
	public final int kind; // 0 = EpgAdapter, otherwise k_2

	public ClickHandler(RecyclerView.Adapter holder, int position, int kind) {
		this.kind = kind;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0:
				EpgAdapter.dispatchItemClick(((EpgAdapter) holder), position, v);
				break;

			default:
				k_2 source = (k_2) holder;
				k4.s picker = source.k;
				int selected = source.j;
				int index = position;
				// Calls k4.s.b with the entry i[position] only when position differs from j, so
				// clicking the current selection only dismisses.
				if (index != selected) {
					k4.s.b(picker, source.i[index]);
				}
				picker.y.dismiss();
				break;
		}
	}
}
