package com.motorola.gamemode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Base fragment for the screens hosted by [SettingsActivity].
 */
open class BlankFragment : Fragment() {
    
    /**
     * Registers a OneShotObserver on ctx.lifecycle, so onSettled runs once after this point; when
     * activity is null, no observer is added and onSettled never fires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = activity
        if (ctx != null)
        {
            ctx.lifecycle.addObserver(OneShotObserver (::onSettled))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Removes itself from the lifecycle on the first callback, then runs the callback once.
    class OneShotObserver(private val callback: () -> Unit): DefaultLifecycleObserver
    {
        // Unregisters before invoking the callback, so each registration runs the callback at most
        // once.
        override fun onCreate(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            callback()
        }
    }

    open fun navigateBack() {
        if(activity is SettingsActivity)
        {
            (activity as SettingsActivity).performBackPressed()
        }
    }

    open fun onSettled() {}

    fun applyFooterText(text: String?) {
        if(activity is SettingsActivity)
        {
            (activity as SettingsActivity).setDisclaimer(text)
        }
    }

    /**
     * move_left goes to setupToolbar as its subtitle, which is shown only when title is exactly
     * the empty string.
     */
    fun applyToolbar(title: String?, move_left: String? =null, showSearch: Boolean = true) {
        if(activity is SettingsActivity)
        {
            (activity as SettingsActivity).setupToolbar(title,move_left)
        }
    }

}
