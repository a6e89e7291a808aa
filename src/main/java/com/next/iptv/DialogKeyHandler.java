/*
 * Forwards dialog key events to one of two static handlers and returns that handler's result as
 * the consumed flag.
 */
package com.next.iptv;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyHandler implements DialogInterface.OnKeyListener {
	public final Context context;
	public final int kind; // 0 = worker receiver dialog, otherwise MainActivity dialog

	public DialogKeyHandler(Context context, int kind) {
		this.kind = kind;
		this.context = context;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (kind) {
			case 0:
				return MainActivity$workerReceiver$1$onReceive$1.handleBackKey(context, dialog, keyCode, event);
		}
		// Every kind other than 0 reaches here and casts context to MainActivity, so such
		// instances must be built with that activity.
		return MainActivity.handleDialogKey(((MainActivity) context), dialog, keyCode, event);
	}
}
