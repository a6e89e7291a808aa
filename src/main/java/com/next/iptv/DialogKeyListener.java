/*
 * Holds two buttons and three labels of one dialog and forwards each key event on a view to one of
 * three static handlers in MainActivity$showDialog$2, chosen by kind. Each handler gets all five
 * widgets plus the view, key code and event, and its boolean result is returned as whether the key
 * was consumed.
 */
package com.next.iptv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class DialogKeyListener implements View.OnKeyListener {
	public final MaterialButton firstButton;
	public final TextView firstLabel;
	public final TextView secondLabel;
	public final MaterialButton secondButton;
	public final TextView thirdLabel;
	public final int kind; // selects which key handler runs

	/**
	 * Widgets must be given in the order the handlers expect: button, label, label, button, label.
	 */
	public DialogKeyListener(MaterialButton firstButton, TextView firstLabel, TextView secondLabel, MaterialButton secondButton, TextView thirdLabel, int kind)
	{
		this.kind = kind;
		this.firstButton = firstButton;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.secondButton = secondButton;
		this.thirdLabel = thirdLabel;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Kind 0 goes to handleKeyEvent and 1 to handleKeyPress, and any other value falls through
		// to handleKeyInput.
		switch (kind) {
			case 0:
				{
					MaterialButton button = this.secondButton;
					TextView label = this.thirdLabel;
					return MainActivity$showDialog$2.handleKeyEvent(this.firstButton, this.firstLabel, this.secondLabel, button, label, v, keyCode, event);
				}

			case 1:
				{
					MaterialButton button = this.secondButton;
					TextView label = this.thirdLabel;
					return MainActivity$showDialog$2.handleKeyPress(this.firstButton, this.firstLabel, this.secondLabel, button, label, v, keyCode, event);
				}
		}
		MaterialButton button = this.secondButton;
		TextView label = this.thirdLabel;
		return MainActivity$showDialog$2.handleKeyInput(this.firstButton, this.firstLabel, this.secondLabel, button, label, v, keyCode, event);
	}
}
