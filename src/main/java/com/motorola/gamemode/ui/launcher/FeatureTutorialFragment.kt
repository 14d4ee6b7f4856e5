/*
 * Shows a paged tutorial for one feature, identified by args.featureId, with pages built by
 * mFeatureManager and displayed in a ViewPager2. A page-change callback drives button visibility,
 * the done and cancel labels and the dot indicator, so each page decides which controls appear.
 * Done stores featureId as a result argument and pops back, while close and cancel only pop back.
 * mAppsManager is set in onAttach ahead of the view model factory in onViewCreated, and
 * mFeatureManager must be assigned from outside before onViewCreated runs.
 */
package com.motorola.gamemode.ui.launcher

import utils.AppConfig
import utils.AppUtils
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import features.FeatureManager
import adapters.TutorialAdapter
import apps.AppsManager

class FeatureTutorialFragment : BaseTutorialFragment() {
    lateinit var settingsProvider: GMPreferenceManager

    private lateinit var viewModel: GameSpecificSettingsViewModel
    private lateinit var mAppsManager: AppsManager
    private val args: FeatureTutorialArgs by navArgs()

    private lateinit var mViewPager: ViewPager2
    private lateinit var mBtnNext: ImageButton
    private lateinit var mBtnBack: ImageButton
    private lateinit var mBtnClose: ImageButton
    private lateinit var mBtnDone: Button
    private lateinit var mBtnCancel: Button
    private lateinit var mDotIndicator: ConstraintLayout
    /**
     * Read in onViewCreated to build the pages; if it is still unset then, that access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFeatureManager: FeatureManager

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mAppsManager = AppsManager.getInstance(context)
    }

    /**
     * Hands featureId back through AppUtils.helper.putArgument before leaving; this is the only
     * exit that does so, as close and cancel pop without it.
     */
    private fun saveAndClose() {
        AppUtils.helper.putArgument(this@FeatureTutorialFragment, "featureId", args.featureId)
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showToolbar(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (AppConfig.logging.isDebug()) Log.d(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_feature_tutorial, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows one dot per page and marks the selected one, hiding the whole indicator for a single
     * page; every child of mDotIndicator must be an ImageView. For example, with 5 child dots,
     * totalDots 3 and selectedIndex 1, dots 0 to 2 get the default drawable and 8dp side margins,
     * dot 1 then switches to the selected drawable, and dots 3 and 4 are hidden.
     */
    private fun updateDots(selectedIndex: Int, totalDots: Int) {
        mDotIndicator.visibility = if (totalDots == 1) View.GONE else View.VISIBLE
        val field = mDotIndicator.childCount
        for (i in 0 until field) {
            val dot = mDotIndicator.getChildAt(i) as ImageView
            if (i < totalDots) {
                dot.setImageResource(R.drawable.settings_default_dot)
                val params = dot.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(resources.getDimensionPixelSize(R.dimen.margin_8dp), 0, resources.getDimensionPixelSize(R.dimen.margin_8dp), 0)
                dot.layoutParams = params
            } else {
                dot.visibility = View.GONE
            }
            // Runs after the default drawable is set, so it overrides it for the current page
            // only.
            if (i == selectedIndex) dot.setImageResource(R.drawable.settings_selected_dot)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Keep the content clear of the status and navigation bars
            view.setOnApplyWindowInsetsListener { v, insets ->
                val navInsets = insets.getInsets(WindowInsets.Type.navigationBars())
                val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())

                // The cast assumes the fragment's root view sits inside a FrameLayout.
                val params = v.layoutParams as FrameLayout.LayoutParams
                params.setMargins(
                    0,
                    statusBarInsets.top,
                    0,
                    navInsets.bottom
                )
                v.layoutParams = params

                // Insets are returned unconsumed so child views still receive them.
                insets
            }
        }

        viewModel = ViewModelProvider(
            this,
            GameSpecificSettingsViewModelFactory(args.packageName, mAppsManager)
        )[GameSpecificSettingsViewModel::class.java]

        mViewPager = view.findViewById(R.id.viewPager)
        mBtnNext = view.findViewById(R.id.btn_next)
        mBtnBack = view.findViewById(R.id.btn_back)
        mBtnDone = view.findViewById(R.id.btn_done)
        mBtnClose = view.findViewById(R.id.btn_close)
        mBtnCancel = view.findViewById(R.id.btn_cancel)
        mDotIndicator = view.findViewById(R.id.dots)

        val pages = mFeatureManager.buildPages(args.featureId, false)
        mViewPager.adapter = TutorialAdapter(pages)
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (AppConfig.logging.isDebug()) Log.d(TAG, "onPageSelected = $position")
                // With 3 pages, position 0 hides back while keeping its space, positions 0 and 1
                // show next, and position 2 swaps next for done.
                mBtnBack.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                mBtnNext.visibility = if (position < pages.size - 1) View.VISIBLE else View.GONE
                mBtnDone.visibility =
                    if (position == pages.size - 1) View.VISIBLE else View.GONE
                // A page's own done label wins when nonzero; otherwise a multi-page tutorial says
                // done and a single-page one uses the OK label.
                pages[position].doneTextRes.takeIf { it != 0 }?.let {
                    mBtnDone.setText(it)
                } ?: run {
                    mBtnDone.setText(
                        if (pages.size > 1)
                            R.string.done_btn
                        else
                            R.string.perf_feature_tutorial_button_ok
                    )
                }
                // Cancel appears only on the last page and only when that page defines a cancel
                // label.
                mBtnCancel.visibility =
                    if (position == pages.size - 1 && pages[position].cancelTextRes != 0) View.VISIBLE else View.GONE
                if (mBtnCancel.visibility == View.VISIBLE)
                    mBtnCancel.setText(pages[position].cancelTextRes)
                mViewPager.adapter?.let {
                    updateDots(position, it.itemCount)
                }
            }
        })

        // Single-page tutorials drop the close button and rely on done, while INVISIBLE keeps its
        // layout space.
        mBtnClose.visibility =
            if (pages.size <= 1) View.INVISIBLE else View.VISIBLE

        mBtnClose.setOnClickListener {
            findNavController().popBackStack()
        }
        mBtnDone.setOnClickListener { saveAndClose() }
        mBtnCancel.setOnClickListener {
            findNavController().popBackStack()
        }
        // There is no bounds check here; next and back are only visible when a page exists in that
        // direction, as set in onPageSelected.
        mBtnNext.setOnClickListener { mViewPager.currentItem += 1 }
        mBtnBack.setOnClickListener { mViewPager.currentItem -= 1 }
    }

    companion object {
        private val TAG = AppConfig.logging.logTag()
    }
}
