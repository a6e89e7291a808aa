package com.next.iptv

import android.content.DialogInterface
import android.graphics.Color
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

// Dialog ShowListener untuk tombol dialog
class UpdateDialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Customize button color and text color
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // This styling is done in onShow, once the dialog's views exist and the button can be
        // changed.
        button.setBackgroundColor(Color.parseColor("#FF9800")) // Orange background
        button.setTextColor(Color.BLACK) // Black text

        // Add end margin to the button
        val layoutParams = button.layoutParams as LinearLayout.LayoutParams

        // Set end margin
        layoutParams.marginEnd = 20

        // Assigning the params again requests a new layout, so the 20 px margin takes effect.
        button.layoutParams = layoutParams
    }
}
