/*
 * Shows a paged tutorial for one feature inside SettingsActivity and hides that activity's toolbar
 * while it is shown. onAttach fetches the apps manager first, so onViewCreated can use it to build
 * a GameSettingsViewModel for args.packageName in this fragment's store. onViewCreated then loads
 * the pages for args.featureId into a ViewPager2. A page-change callback keeps the back, next,
 * done and cancel buttons and the dot row in step with the current page. Each button then gets its
 * own click listener built with this fragment.
 */
package com.motorola.gamemode.ui.launcher.fragment

import gamemode.ui.list.TutorialPageAdapter
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ChooserActionClickListener
import app.callbacks.ForwardActionClickListener
import app.callbacks.OnboardingClickListener
import app.callbacks.PagerNavClickListener
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.SettingsActivity
import overlay.coroutines.DialogActionClickListener
import features.FeatureManager
import gamemode.launcher.flow.GameSettingsFactory
import gamemode.launcher.flow.GameSettingsViewModel
import app.hilt.FeatureTutorialFragmentArgs
import app.hilt.FeatureTutorialHiltBase
import app.hilt.InsetsPaddingListener
import javax.inject.Inject
import app.manager.AppsManagerFacade

class FeatureTutorialFragment : FeatureTutorialHiltBase() {

    companion object {
        @JvmField val TAG = DebugFlags.getLogTag()
    }

    /**
     * Supplies the tutorial page list that onViewCreated binds to the pager.
     */
    @Inject
    lateinit var mFeatureManager: FeatureManager
    lateinit var mAppsManager: AppsManagerFacade

    /**
     * Gives packageName for the view model and featureId for choosing the tutorial pages.
     */
    private val args: FeatureTutorialFragmentArgs by navArgs()

    private lateinit var mBtnNext: ImageButton
    private lateinit var mBtnBack: ImageButton
    private lateinit var mBtnCancel: Button
    private lateinit var mDotIndicator: ConstraintLayout
    private lateinit var mBtnDone: Button
    private lateinit var mBtnClose: ImageButton
    private lateinit var mViewPager: ViewPager2

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host must be a SettingsActivity, because the cast fails for any other activity.
        val settingsActivity = activity as SettingsActivity
        settingsActivity.findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = View.GONE
        }
        settingsActivity.updateLayout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAppsManager = AppsManagerFacade.getInstance(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreateView")
        }
        return inflater.inflate(R.layout.fragment_feature_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentOrientation = requireContext().resources.configuration.orientation
        // The insets padding listener is attached only in portrait, so in landscape the root view
        // keeps its layout padding.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setOnApplyWindowInsetsListener(InsetsPaddingListener())
        }

        // Creates the settings view model for the given package in this fragment's store
        ViewModelProvider(
            this,
            GameSettingsFactory(
                args.packageName,
                mAppsManager
            )
        )[GameSettingsViewModel::class.java]

        mViewPager = view.findViewById(R.id.viewPager)

        mBtnNext = view.findViewById(R.id.btn_next)
        mBtnBack = view.findViewById(R.id.btn_back)
        mBtnDone = view.findViewById(R.id.btn_done)
        mBtnClose = view.findViewById(R.id.btn_close)
        mBtnCancel = view.findViewById(R.id.btn_cancel)
        mDotIndicator = view.findViewById(R.id.dots)

        val pages = mFeatureManager.getTutorialPages(args.featureId, false)
        // The pager adapter is built from the same pages list, so the callback can index
        // pages[position] directly.
        mViewPager.adapter = TutorialPageAdapter(pages, false)
        mViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "onPageSelected = $position")
                }
                // isInvisible keeps Back's space on the first page, so the row does not shift.
                // With 3 pages: position 0 hides Back and shows Next, and position 2 hides Next
                // and shows Done. With 1 page, Done is the only one of the three shown.
                mBtnBack.isInvisible = position == 0
                mBtnNext.isVisible = position < pages.size - 1
                mBtnDone.isVisible = position == pages.size - 1
                // The label uses the page's positiveButtonResId when it is non-zero. Otherwise it is "done"
                // for a multi-page tutorial and "ok" for a single page. Example: 3 pages, position
                // 2, positiveButtonResId 0 gives done_btn.
                mBtnDone.setText(
                    pages[position].positiveButtonResId.takeIf { it != 0 } ?: (if (pages.size > 1) R.string.done_btn else R.string.perf_feature_tutorial_button_ok))
                // Cancel appears only on the last page with a non-zero negativeButtonResId. The text is set
                // only then, so resource id 0 never reaches setText.
                mBtnCancel.isVisible =
                    (position == pages.size - 1) && (pages[position].negativeButtonResId != 0)
                if (mBtnCancel.isVisible) {
                    mBtnCancel.setText(pages[position].negativeButtonResId)
                }
                // The dot row is hidden when there is exactly one page, and kept for any other
                // count.
                val c = mViewPager.adapter?.itemCount
                if (c != null) {
                    mDotIndicator.isVisible = c != 1

                    // One dot per page; surplus dots are hidden
                    val max = mDotIndicator.childCount
                    // Every child of the dot container must be an ImageView, or the cast fails.
                    // Each pass first resets all dots in range to the default image and 8dp side
                    // margins.
                    for (item in 0 until max) {
                        val v: ImageView = mDotIndicator.getChildAt(item) as ImageView

                        if (item < c) {
                            v.setImageResource(R.drawable.settings_default_dot)

                            val params = v.layoutParams as ConstraintLayout.LayoutParams
                            params.setMargins(resources.getDimensionPixelSize(R.dimen.margin_8dp), 0, resources.getDimensionPixelSize(R.dimen.margin_8dp), 0)
                            v.layoutParams = params
                        } else {
                            v.isVisible = false
                        }


                        // This runs after the reset, so the current page's dot ends up selected.
                        // Example: 5 dots, 3 pages, position 1 gives dots 0 and 2 as default, dot
                        // 1 as selected, and dots 3 and 4 hidden.
                        if (item == position) {
                            v.setImageResource(R.drawable.settings_selected_dot)
                        }
                    }
                }
            }
        })

        // A single-page tutorial hides Close but keeps its space.
        mBtnClose.isInvisible = pages.size <= 1

        // Each button gets a separate listener object, and all of them receive this fragment.
        val onboardingClickListener = OnboardingClickListener(1, this)
        val forwardOnboardingClickListener =
            ForwardActionClickListener(1, this)
        val dialogActionClickListener = DialogActionClickListener(2, this)
        val pagerNavClickListener = PagerNavClickListener(1, this)
        val chooserActionClickListener = ChooserActionClickListener(1, this)

        mBtnClose.setOnClickListener(onboardingClickListener)
        mBtnDone.setOnClickListener(forwardOnboardingClickListener)
        mBtnCancel.setOnClickListener(dialogActionClickListener)
        mBtnNext.setOnClickListener(pagerNavClickListener)
        mBtnBack.setOnClickListener(chooserActionClickListener)
    }
}
