/*
 * Shows the final introduction screen, whose one button ends first launch. While this screen is
 * resumed and first launch is not done, FirstLaunchManager's tutorial tool service runs, and it is
 * stopped on pause. A tap closes the overlay, sets the done flag so onPause leaves the service
 * alone, and finishes the activity. Fields are injected in onAttach, before the other callbacks
 * use them.
 */
package com.motorola.gamemode.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.motorola.gamemode.FirstLaunchManager
import com.motorola.gamemode.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ValuePropFinalFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var mFirstLaunchManager: FirstLaunchManager

    @Inject
    lateinit var dispatchFragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Set only by the button tap; once it is true, onResume and onPause skip starting and stopping
     * the tutorial tool service.
     */
    private var isFirstLaunchDone = false

    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = dispatchFragmentInjector as AndroidInjector<Any>


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
                R.layout.fragment_value_prop_final,
                container,
                false
        ) as ConstraintLayout

        // Reads the default display's rotation through the application context; activity!! throws
        // if the fragment has no activity.
        val rotation = (activity!!.applicationContext.getSystemService(Context.WINDOW_SERVICE)
                as WindowManager).defaultDisplay.rotation
        // Only ROTATION_270 counts as not portrait: for example, rotation 90 gives a horizontal
        // bias of 1F and rotation 270 gives 0F.
        val isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ||
                rotation == Surface.ROTATION_180

        view.findViewById<ExtendedFloatingActionButton>(R.id.got_it).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.horizontalBias = if (isPortrait) 1F else 0F
            layoutParams = params
            visibility = View.INVISIBLE
            setOnClickListener {
                mFirstLaunchManager.closeOverlay()
                isFirstLaunchDone = true
                activity?.finish()
            }
            // The button starts invisible and appears 500 ms after the view is created.
            Handler().postDelayed({visibility = View.VISIBLE}, 500)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstLaunchDone) {
            mFirstLaunchManager.startTutorialToolService()
        }
    }

    override fun onPause() {
        if (!isFirstLaunchDone) {
            mFirstLaunchManager.stopTutorialToolService()
        }
        super.onPause()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before onCreateView
        // and onResume use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
