/*
 * Shows a static tutorial layout whose close button finishes the host activity. It holds a
 * reference to that button in mCloseButton and logs view creation in debug builds.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger

class GreatTutorialFragment : Fragment() {
    private var mCloseButton: ImageButton? = null
    private val TAG = "GreatTutorialFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (Logger.DEBUG) {
            Log.d(TAG, "onCreateView")
        }
        val root = inflater.inflate(
                R.layout.fragment_great_tutorial,
                container,
                false
        )

        mCloseButton = root.findViewById(R.id.ib_close)
        mCloseButton?.setOnClickListener {
            // Safe call: a click after the fragment is detached does nothing.
            activity?.finish()
        }

        return root
    }
}
