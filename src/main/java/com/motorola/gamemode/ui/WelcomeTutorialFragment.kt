/*
 * Shows the first tutorial page, whose close button finishes the host activity and so ends the
 * whole tutorial at once.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger

class WelcomeTutorialFragment : BlankFragment() {

    private val TAG = "WelcomeTutorialFragment"

    private var mCloseButton: ImageButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (Logger.DEBUG) Log.d(TAG, "onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val layout = inflater.inflate(R.layout.fragment_welcome_tutorial, container, false)

        mCloseButton = layout.findViewById(R.id.ib_close)
        // The safe call on activity means a tap after the fragment is detached does nothing.
        mCloseButton?.setOnClickListener {
            activity?.finish()
        }

        return layout
    }
}
