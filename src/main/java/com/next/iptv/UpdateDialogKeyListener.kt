/*
 * Handles the back key for a dialog whose caller suspends on continuation. Back finishes the
 * activity together with those below it that share its affinity, then resumes the wait with false.
 * The isActive check prevents a second resume. Other keys return false for default handling.
 */
package com.next.iptv

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// Dialog KeyListener untuk menangani tombol kembali
class UpdateDialogKeyListener(
    private val context: Context,
    private val continuation: CancellableContinuation<Boolean>
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            (context as? Activity)?.finishAffinity() // Menghentikan aplikasi
            if (continuation.isActive) {
                continuation.resume(false)
            }
            return true
        }
        return false
    }
}
