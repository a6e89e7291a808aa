/*
 * Dialog key listener with no state but kind: forwards to MainActivity.handleAlertKey for kind 0
 * and handleNoticeKey otherwise, returning the handler's consumed flag.
 */
package com.next.iptv;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MainKeyListener implements DialogInterface.OnKeyListener {
	public final int kind; // selects which key handler runs

	public MainKeyListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (kind) {
			case 0:
				return MainActivity.handleAlertKey(dialog, keyCode, event);

			default:
				return MainActivity.handleNoticeKey(dialog, keyCode, event);
		}
	}
}
