/*
 * Shows the easy access tutorial screen. An animated drawable is loaded into its image view
 * through Glide, and the close button finishes the host activity. mCloseButton keeps a reference
 * to that button after the view is created.
 */
package com.motorola.gamemode.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger

class EasyAccessTutorialFragment : Fragment() {
    private var mCloseButton: ImageButton? = null
    private val TAG = "EasyAccessTutorialFragment"

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (Logger.DEBUG) {
            Log.d(TAG, "onCreateView")
        }
        val root = inflater.inflate(
                R.layout.fragment_easy_access_tutorial,
                container,
                false
        )

        val gifView = root.findViewById<ImageView>(R.id.iv_easy_access_gif)
        // Glide.with(this) ties the load to this fragment's lifecycle; the returned target is not
        // kept, hence the CheckResult suppression.
        Glide.with(this)
                .load(R.drawable.easy_access_tutorial_image)
                .into(gifView)

        mCloseButton = root.findViewById(R.id.ib_close)
        mCloseButton?.setOnClickListener {
            activity?.finish()
        }

        return root
    }
}
