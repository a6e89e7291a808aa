/*
 * Forwards focus changes to a handler picked by kind, casting the generic target and argument to
 * that handler's types.
 */
package com.next.iptv;

import android.view.View;
import android.widget.TextView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
	public final Object target;
	public final Object argument;
	public final int kind; // 0 = channel row, otherwise EPG labels

	public FocusChangeHandler(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Kind 0 needs a ChannelViewHolder and its ChannelAdapter; any other kind needs two
		// TextViews, which EpgFragment.applySelectedState receives with the focused view and flag.
		switch (kind) {
			case 0:
				ChannelAdapter.ChannelViewHolder.handleFocusChange(((ChannelAdapter.ChannelViewHolder) target), ((ChannelAdapter) argument), v, hasFocus);
				break;

			default:
				EpgFragment.applySelectedState(((TextView) target), ((TextView) argument), v, hasFocus);
				break;
		}
	}
}
