/*
 * Blocks the screen while work runs; since back and outside taps do nothing, the caller must
 * dismiss it.
 */
package com.jalnenor.logmanager.util

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner on a transparent window that the user cannot dismiss. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
