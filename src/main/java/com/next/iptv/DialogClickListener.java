/*
 * Routes a click to one of four static handlers chosen by kind, casting the stored target and
 * argument to the types that handler needs.
 */
package com.next.iptv;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
	public final Object target;
	public final Object argument;
	public final int kind; // 0..2 = dialog buttons, otherwise channel row

	public DialogClickListener(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onClick(View v) {
		// Kinds 0 to 2 expect a MainActivity target and a Dialog argument; a kind paired with the
		// wrong objects fails with ClassCastException at click time, not at construction.
		switch (kind) {
			case 0:
				MainActivity$showDialog$2.handleOkClick(((MainActivity) target), ((Dialog) argument), v);
				break;

			case 1:
				MainActivity$showDialog$2.handleNoClick(((MainActivity) target), ((Dialog) argument), v);
				break;

			case 2:
				MainActivity$showDialog$2.handleOtherClick(((MainActivity) target), ((Dialog) argument), v);
				break;

			// Every kind other than 0, 1 or 2, negatives included, lands here and needs a
			// ChannelViewHolder target with its ChannelAdapter.
			default:
				ChannelAdapter.ChannelViewHolder.handleClick(((ChannelAdapter.ChannelViewHolder) target), ((ChannelAdapter) argument), v);
				break;
		}
	}
}
