package com.motorola.gamemode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.j_2
import androidx.lifecycle.w_2
import j1.q_2

/**
 * Base fragment for the screens hosted by [SettingsActivity].
 */
open class BlankFragment : q_2() {
    
    /**
     * Registers a OneShotObserver on ctx.k, so onSettled runs once after this point; when r() or k
     * is null, no observer is added and onSettled never fires.
     */
    override fun P(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = r()
        if (ctx != null)
        {
            ctx.k?.a(OneShotObserver (::onSettled))
        }
        return super.P(inflater, container, savedInstanceState)
    }

    // Removes itself from the lifecycle on the first callback, then runs the callback once.
    class OneShotObserver(private val callback: () -> Unit): j_2
    {
        // Unregisters before invoking the callback, so each registration runs the callback at most
        // once.
        override fun c(owner: w_2) {
            owner.w().c(this)
            callback()
        }
    }

    open fun navigateBack() {
        if(r() is SettingsActivity)
        {
            (r() as SettingsActivity).performBackPressed()
        }
    }

    open fun onSettled() {}

    fun applyFooterText(text: String?) {
        if(r() is SettingsActivity)
        {
            (r() as SettingsActivity).setDisclaimer(text)
        }
    }

    /**
     * move_left goes to setupToolbar as its subtitle, which is shown only when title is exactly
     * the empty string.
     */
    fun applyToolbar(title: String?, move_left: String? =null, showSearch: Boolean = true) {
        if(r() is SettingsActivity)
        {
            (r() as SettingsActivity).setupToolbar(title,move_left)
        }
    }

}
