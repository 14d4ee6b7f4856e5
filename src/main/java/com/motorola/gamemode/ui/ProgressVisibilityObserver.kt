package com.motorola.gamemode.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

/**
 * Shows the progress view while the observed flag is false, and hides it with GONE, taking no
 * layout space, once loading reports complete.
 */
class ProgressVisibilityObserver(private val progressView: ConstraintLayout): Observer<Boolean> {
    override fun onChanged(complete: Boolean) {
        progressView.visibility = if (complete) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
