/*
 * Shows a paged tutorial for the feature named by the "featureId" intent extra, hiding the game
 * toolkit overlay while open and showing it again on destroy if game mode is still on. onCreate
 * asks the feature manager for that feature's tutorial pages, hands them to a ViewPager2 adapter,
 * and wires the navigation buttons and a page-change listener that is given this activity. When
 * BuildFlags.isPrc is set, display inversion is switched off at creation and the saved value is
 * written back in onDestroy. If tutorialPending is true at destroy time, the feature's tutorial is
 * recorded as shown and the feature is toggled. A shared-preference listener is registered in
 * onCreate and removed in onDestroy, so both must run as a pair.
 */
package com.motorola.gamemode.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionClickListener
import app.callbacks.DisplayUtils
import app.callbacks.FeaturesTutorialActivityBase
import app.callbacks.FeaturesTutorialCloseListener
import app.callbacks.FeaturesTutorialPrefsListener
import app.callbacks.FeaturesTutorialSkipListener
import app.callbacks.TutorialPageChangeListener
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.isDisplayInversionEnabled
import com.motorola.gamemode.common.setDisplayInversionEnabled
import features.AcousticLightingHelper
import features.FeatureId
import features.FeatureManager
import app.firstlaunch.GameModePrefs
import javax.inject.Inject
import gamemode.ui.list.TutorialPageAdapter
import overlay.coroutines.OverlayButtonClickListener
import overlay.coroutines.OverlayManager
import app.gamemode.system.BuildFlags

class FeaturesTutorialActivity : FeaturesTutorialActivityBase() {

    lateinit var mGMPreferenceManager: GameModePrefs
        @Inject set
    lateinit var mOverlayManager: OverlayManager
        @Inject set
    lateinit var mFeatureManager: FeatureManager
        @Inject set
    /**
     * Stays -1 when the intent has no "featureId" extra; -1 matches none of the ids checked in
     * onDestroy, but toggleFeature would still be called with it if tutorialPending is true.
     */
    var featureId = -1
    /**
     * Inversion value read in onCreate and written back unconditionally in onDestroy under isPrc,
     * so a starting value of 0 is also rewritten on exit.
     */
    var savedSetting = 0
    /**
     * Reset to false on every onCreate and read only in onDestroy, where true triggers the
     * "tutorial shown" bookkeeping and the feature toggle.
     */
    var tutorialPending = false

    /**
     * Kept in a field so the very same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    val preferenceListener = FeaturesTutorialPrefsListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        featureId = intent.getIntExtra("featureId", -1)

        // Locks the screen at its current rotation so pages are not recreated by turning the
        // device mid-tutorial.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        setContentView(R.layout.activity_feature_tutorial)

        if (DEBUG) Log.d(TAG, "onCreate")

        val windowAttributes = window.attributes
        // SHORT_EDGES lets the window draw into a display cutout on the short edges of the screen.
        windowAttributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        tutorialPending = false

        // Hide Game Toolkit
        mOverlayManager.updateToolkitVisibility(false)

        if (BuildFlags.isPrc) {
            // disable invert display color
            savedSetting = isDisplayInversionEnabled(this)
            // Writes the setting only when inversion was on, so nothing is written when it is
            // already 0.
            if (savedSetting != 0) {
                setDisplayInversionEnabled(this, 0)
            }
        }

        val tutorialLayout = findViewById<View>(R.id.feature_tutorial_layout)
        val viewPager: ViewPager2 = findViewById(R.id.viewPager)
        val nextButton: ImageButton = findViewById(R.id.btn_next)
        val backButton: ImageButton = findViewById(R.id.btn_back)
        val doneButton: TextView = findViewById(R.id.btn_done)
        val cancelButton: TextView = findViewById(R.id.btn_cancel)
        val close: View = findViewById<ImageButton>(R.id.btn_close)

        // Scales the layout according to the UI scale
        val scale = DisplayUtils.getDensityScale(this)
        // Scaling is visual only; the view is still measured and laid out at its unscaled size and
        // scaled around its pivot.
        tutorialLayout.scaleX = scale
        tutorialLayout.scaleY = scale

        val pages = mFeatureManager.getTutorialPages(featureId, true)

        // Dots start on page 0; with one page updateDots hides the whole dot row.
        updateDots(0, pages.size)
        // A single page never fires a page change to reveal the done button, so it is set up here;
        // a resource id of 0 means none was given, so the done text falls back to the OK string
        // and the cancel button is hidden.
        if (pages.size == 1) {
            doneButton.visibility = View.VISIBLE
            doneButton.setText(if (pages[0].positiveButtonResId == 0) R.string.perf_feature_tutorial_button_ok else pages[0].positiveButtonResId)
            cancelButton.visibility = if (pages[0].negativeButtonResId == 0) View.GONE else View.VISIBLE
            if (cancelButton.visibility == View.VISIBLE) {
                cancelButton.setText(pages[0].negativeButtonResId)
            }
        }

        viewPager.adapter = TutorialPageAdapter(pages, true)
        val tutorialPageChangeListener = TutorialPageChangeListener(
            backButton,
            nextButton,
            pages,
            doneButton, cancelButton, viewPager, this
        )
        viewPager.registerOnPageChangeCallback(tutorialPageChangeListener)

        // INVISIBLE rather than GONE keeps the close button's space in the layout for one-page
        // tutorials.
        val visibility = if (pages.size > 1) View.VISIBLE else View.INVISIBLE
        close.visibility = visibility
        close.setOnClickListener { finish() }
        doneButton.setOnClickListener(FeaturesTutorialSkipListener(this))
        cancelButton.setOnClickListener(FeaturesTutorialCloseListener(this))
        nextButton.setOnClickListener(ActionClickListener(0, viewPager))
        backButton.setOnClickListener(
            OverlayButtonClickListener(
                1,
                viewPager
            )
        )
        mGMPreferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(
            preferenceListener
        )
    }

    override fun onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy")

        if (BuildFlags.isPrc) {
            // restore the saved invert display color setting
            setDisplayInversionEnabled(this, savedSetting)
        }

        // Show game toolkit if game mode is on
        if (mGMPreferenceManager.isInGameMode) {
            mOverlayManager.updateToolkitVisibility(true)
        }

        // Each known id stores its own "tutorial shown" key, and acoustic lighting disables its
        // dialog instead; an id outside the chain records nothing but is still toggled below.
        if (tutorialPending) {
            // mark the tutorial of this feature as shown
            if (featureId == AcousticLightingHelper.FEATURE_ID) {
                mGMPreferenceManager.disableAcousticLightDialog()
            } else if (featureId == R.integer.display_enhancement_feature_id) {
                mGMPreferenceManager.setFeatureTutorialShown("dark_aware_tutorial")
            } else if (featureId == R.integer.high_performance_feature_id) {
                mGMPreferenceManager.setFeatureTutorialShown("high_performance_tutorial")
            } else if (featureId == R.integer.touch_sensitivity_feature_id) {
                mGMPreferenceManager.setFeatureTutorialShown("touch_sensitivity_tutorial")
            } else if (featureId == FeatureId.FEATURE_ID) {
                mGMPreferenceManager.setFeatureTutorialShown("immersive_mode_tutorial")
            } else if (featureId == R.integer.wifi_low_latency_feature_id) {
                mGMPreferenceManager.setFeatureTutorialShown("wifi_low_latency_tutorial")
            }
            mFeatureManager.toggleFeature(featureId, null)
        }

        // Pairs with the registration in onCreate; without it the preference store would keep
        // referencing this destroyed activity.
        mGMPreferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
            preferenceListener
        )
        super.onDestroy()
    }

    /**
     * Shows the dot row only when there is more than one page, gives each child dot below
     * numberOfPages the default image, hides the rest, then marks the dot at index page as
     * selected; every child of R.id.dots must be an ImageView or the cast throws. Example: page 1,
     * 3 pages, 5 dots gives dots 0 and 2 default, dot 1 selected, dots 3 and 4 gone.
     */
    fun updateDots(page: Int, numberOfPages: Int) {
        val layout = findViewById<ConstraintLayout>(R.id.dots)

        if (numberOfPages > 1) {
            layout.visibility = View.VISIBLE
        } else {
            layout.visibility = View.GONE
        }

        for (i in 0 until layout.childCount) {
            val dot = layout.getChildAt(i) as ImageView

            if (i < numberOfPages) {
                dot.setImageResource(R.drawable.default_dot)
            } else {
                dot.visibility = View.GONE
            }
            // Runs after the default image is set, so the selected image wins for the current
            // page.
            if (i == page) {
                dot.setImageResource(R.drawable.selected_dot)
            }
        }
    }

    companion object {
        val TAG = DebugFlags.LogTags.getLogTag()
        private val DEBUG get() = DebugFlags.DEBUG
    }
}
