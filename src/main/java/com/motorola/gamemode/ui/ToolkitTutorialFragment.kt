/*
 * Tutorial screen built on BlankFragment. It overrides onCreateView to inflate its own toolkit
 * tutorial layout and wires the close button to finish the host activity.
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

class ToolkitTutorialFragment : BlankFragment() {
    private var mCloseButton: ImageButton? = null
    private val TAG = "ToolkitTutorialFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (Logger.DEBUG) {
            Log.d(TAG, "onCreateView")
        }
        val root = inflater.inflate(
                R.layout.fragment_toolkit_tutorial,
                container,
                false
        )

        mCloseButton = root.findViewById<ImageButton>(R.id.ib_close)
        mCloseButton?.setOnClickListener {
            // The safe call means nothing happens if the fragment has no activity when clicked.
            activity?.finish()
        }

        return root
    }
}
