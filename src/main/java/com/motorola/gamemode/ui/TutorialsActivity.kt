/*
 * Runs a tutorial of pages 0 to 3 in a ViewPager2, keeping one page index, fragmentCounter, in
 * step with the pager, the Next and Not now buttons, and three dot indicators. Next clicks and
 * back presses change the counter and then move the pager. The pager's onPageSelected callback
 * writes the position back into the counter and refreshes the buttons and dots, so swipes and
 * button presses end in the same state. Going past the last page opens PreferenceSettingsActivity,
 * while back on the first page or Not now just finishes.
 */
package com.motorola.gamemode.ui

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.motorola.gamemode.R
import logging.DebugLog

class TutorialsActivity : FragmentActivity() {
    private val tag = "TutorialsActivity"
    /**
     * Captured in init during construction, before onCreate; initializeFragment uses it to add a
     * page fragment into fl_frames.
     */
    private val fragmentManager: FragmentManager

    /**
     * Current page index, from which the button text, the dots and the pager position are all
     * derived; Next raising it to 4 leads to the settings screen instead of a page.
     */
    private var fragmentCounter = 0
    private var nextButton: Button? = null
    private var notNowButton: Button? = null
    private var dotIndicator1: ImageView? = null
    private var dotIndicator2: ImageView? = null
    private var dotIndicator3: ImageView? = null
    private var viewPager: ViewPager2? = null

    init {
        fragmentManager = supportFragmentManager
    }

    /**
     * From counter 3 on, the positive button reads Done and the negative one is shown; before that
     * it reads Next and the negative one is GONE. For example, counter 2 gives Next with Not now
     * hidden, and counter 3 gives Done with Not now shown. Null buttons are skipped.
     */
    fun setButtonText(positiveButton: Button?, negativeButton: Button?) {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "setButtonText for $fragmentCounter")
        }
        if (fragmentCounter >= 3) {
            positiveButton?.setText(R.string.tutorial_button_done)
            negativeButton?.visibility = View.VISIBLE
        } else {
            positiveButton?.setText(R.string.tutorial_button_next)
            negativeButton?.visibility = View.GONE
        }
    }

    fun setFragmentCounter(counter: Int) {
        fragmentCounter = counter
    }

    fun getFragmentCounter(): Int {
        return fragmentCounter
    }

    fun getNextButton(): Button? {
        return nextButton
    }

    fun getNotNowButton(): Button? {
        return notNowButton
    }

    /**
     * Builds a new fragment on each call: 0, 1 and 2 map to the Welcome, Toolkit and EasyAccess
     * fragments, and any other value, including negative or 4 and above, maps to
     * GreatTutorialFragment.
     */
    fun getNextFragment(): Fragment {
        val nextFragment: Fragment
        if (DebugLog.isEnabled()) {
            Log.d(tag, "getNextFragment; counter value = $fragmentCounter")
        }

        if (fragmentCounter == 0) {
            nextFragment = WelcomeTutorialFragment()
        } else if (fragmentCounter == 1) {
            nextFragment = ToolkitTutorialFragment()
        } else if (fragmentCounter == 2) {
            nextFragment = EasyAccessTutorialFragment()
        } else {
            nextFragment = GreatTutorialFragment()
        }
        return nextFragment
    }

    /**
     * On page 0, back leaves the tutorial; otherwise it steps one page back. The dots are not
     * refreshed here but in onPageSelected, which the pager move triggers.
     */
    override fun onBackPressed() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "onBackPressed; Fragment counter = $fragmentCounter")
        }
        if (fragmentCounter == 0) {
            closeTutorial()
        } else {
            fragmentCounter--
            setButtonText(nextButton, notNowButton)
            viewPager?.setCurrentItem(fragmentCounter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorials)
        if (DebugLog.isEnabled()) {
            Log.d(tag, "onCreate")
        }

        // Lets content draw behind the status bar; the top margin set below pushes the tutorial
        // layout back down beneath it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = getResources().getColor(R.color.status_bar_color, getTheme())

        // The !! and the cast expect the root view to exist inside a FrameLayout parent, and they
        // throw otherwise.
        val relativeLayout: RelativeLayout? =
            findViewById(R.id.activity_tutorials) as RelativeLayout?
        val layoutParams =
            relativeLayout!!.getLayoutParams() as FrameLayout.LayoutParams
        // This is -1 when the system defines no height, which gives a top margin of -1 pixel.
        val statusBarHeight = getStatusBarHeight()
        layoutParams.topMargin = statusBarHeight
        relativeLayout.layoutParams = layoutParams

        nextButton = findViewById<View>(R.id.btn_next) as Button?
        notNowButton = findViewById<View>(R.id.btn_not_now) as Button?
        initDotControllers()
        // The counter is still 0 here, so this shows Next with Not now hidden, and
        // setPageIndicator below selects the first dot.
        setButtonText(nextButton, notNowButton)
        initializeFragment()
        setPageIndicator()

        if (notNowButton != null) {
            notNowButton!!.setOnClickListener { closeTutorial() }
        }

        nextButton?.setOnClickListener {
            // The counter and UI are updated before the pager moves, and onPageSelected then
            // reapplies the same state. For example, on page 3 a click makes the counter 4, which
            // skips the pager and opens settings.
            fragmentCounter++
            setButtonText(nextButton, notNowButton)
            setPageIndicator()

            if (DebugLog.isEnabled()) {
                Log.d(tag, "Fragment counter value = $fragmentCounter")
            }

            if (fragmentCounter < 4) {
                if (viewPager == null) {
                    Log.d(tag, "view pager is NULL")
                }
                viewPager?.setCurrentItem(fragmentCounter)
            } else {
                startSettingsScreen()
            }
        }

        // Clicks can only arrive after onCreate returns, so the Next listener above sees this
        // assigned pager.
        viewPager = findViewById(R.id.viewPager)
        // let yields null when the pager view is absent, leaving no adapter.
        val pagerAdapter = viewPager?.let { ViewPagerAdapter(this) }
        viewPager?.adapter = pagerAdapter

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (DebugLog.isEnabled()) {
                    Log.d(tag, "onPageSelected; position = ${position}")
                }

                // Swipes land here too, so the counter always follows the visible page, not only
                // the button and back paths.
                setFragmentCounter(position)
                setButtonText(nextButton, notNowButton)
                setPageIndicator()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (DebugLog.isEnabled()) {
                    Log.d(tag, "onPageScrolled")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (DebugLog.isEnabled()) {
                    Log.d(tag, "onPageScrollStateChanged")
                }
            }
        })
    }

    fun getViewPager(): ViewPager2? {
        return viewPager
    }

    /**
     * Adds the fragment for the current counter into fl_frames with add, not replace. At 4 or more
     * it adds nothing and runs back handling instead, which lowers the counter by one.
     */
    fun initializeFragment() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "initializeFragment to = $fragmentCounter")
        }

        if (fragmentCounter < 4) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fl_frames, getNextFragment())
            fragmentTransaction.commit()
        } else {
            onBackPressed()
        }
    }

    private fun closeTutorial() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "closeTutorial")
        }
        finish()
    }

    /**
     * Starts settings in a new task or brings an existing instance forward, then finishes so back
     * does not return to the tutorial.
     */
    private fun startSettingsScreen() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "startSettingsScreen")
        }
        val intent =
            Intent(this, PreferenceSettingsActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        finish()
    }

    /**
     * Must run before setPageIndicator; until then the dot fields are null and every indicator
     * call does nothing.
     */
    private fun initDotControllers() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "initDotControllers")
        }
        dotIndicator1 = findViewById(R.id.iv_dot1)
        dotIndicator2 = findViewById(R.id.iv_dot2)
        dotIndicator3 = findViewById(R.id.iv_dot3)
    }

    private fun resetPageIndicators() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "resetPageIndicators")
        }
        dotIndicator1?.setImageResource(R.drawable.unselected_page_dot)
        dotIndicator2?.setImageResource(R.drawable.unselected_page_dot)
        dotIndicator3?.setImageResource(R.drawable.unselected_page_dot)
    }

    private fun hideDotIndicators() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "hideDotIndicators")
        }
        dotIndicator1?.visibility = View.GONE
        dotIndicator2?.visibility = View.GONE
        dotIndicator3?.visibility = View.GONE
    }

    private fun displayDotIndicators() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "displayDotIndicators")
        }
        dotIndicator1?.visibility = View.VISIBLE
        dotIndicator2?.visibility = View.VISIBLE
        dotIndicator3?.visibility = View.VISIBLE
    }

    /**
     * All dots are reset to unselected, then the one matching the counter is selected. Page 2 also
     * makes the dots visible again because any later page hides all three, so going back from page
     * 3 to 2 restores them. Pages 0 and 1 leave visibility unchanged.
     */
    private fun setPageIndicator() {
        if (DebugLog.isEnabled()) {
            Log.d(tag, "setPageIndicator for $fragmentCounter")
        }
        resetPageIndicators()
        if (fragmentCounter == 0) {
            if (dotIndicator1 != null) {
                dotIndicator1?.setImageResource(R.drawable.selected_page_dot)
            }
        } else if (fragmentCounter == 1) {
            if (dotIndicator2 != null) {
                dotIndicator2?.setImageResource(R.drawable.selected_page_dot)
            }
        } else if (fragmentCounter == 2) {
            displayDotIndicators()
            if (dotIndicator3 != null) {
                dotIndicator3?.setImageResource(R.drawable.selected_page_dot)
            }
        } else {
            hideDotIndicators()
        }
    }

    // Returns -1 when the system does not define a status bar height
    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the dimen is not found, and the size is read from system
        // resources rather than the app's own.
        var id: Int = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return (if (id == 0) -1 else Resources.getSystem().getDimensionPixelSize(id))
    }
}
