/*
 * Shows one game's space screen, with its name and icon, a features section, and a pager of
 * moments tabs. onCreateView inflates the data binding and works out from resource flags whether
 * only one tab can be shown. onViewCreated then sets up the toolbar, padding, background, game-off
 * snackbar and pager, and observes the shared ToolbarViewModel to lock or unlock the tabs.
 * onResume leaves the screen once the package stops being a game. launchGame and
 * launchGameSettings hand the stored package name to other activities. The binding is valid only
 * between onCreateView and onDestroyView, and the getter throws outside that window.
 */
package com.motorola.gamemode.ui.launcher

import adapters.GameSpacePagerAdapter
import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import bindings.FragmentGameSpaceBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.features.AcousticLightingHelper
import com.motorola.gamemode.instrumentation.GameStats
import com.motorola.gamemode.ui.SettingsActivity
import gamefeatures.DarkAwareFeature
import gamefeatures.FeatureId
import gamefeatures.FeatureManager
import gamefeatures.PalmRejectionFeature
import gamefeatures.PerformanceFeature
import gamefeatures.RefreshRateFeature
import gamefeatures.TouchSensitivityFeature
import gamelist.GameListManager
import javax.inject.Inject
import util.AppConfig
import util.DeviceSupport
import util.ScreenUtils

class GameSpaceFragment : BaseFragment() {
    private var _binding: FragmentGameSpaceBinding? = null
    /**
     * checkNotNull makes any use of the binding after onDestroyView fail at once instead of
     * touching a released view.
     */
    private val binding get() = checkNotNull(_binding)
    private val viewModel: ToolbarViewModel by activityViewModels()
    private val args: GameSpaceArgs by navArgs()
    private lateinit var mGameSpaceViewPagerAdapter: GameSpacePagerAdapter
    /**
     * True when at most one moments tab is built, so the tab views and pager swipe are left as
     * they are.
     */
    private var tabsDisabled: Boolean = false

    /*
    * injected variable
    * */
    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mGameListManager: GameListManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mGameStats: GameStats

    /**
     * Shows a snackbar when game mode is off, with an action that lets the
     * user turn it on.
     */
    private fun showGameOffPrompt() {
        // The snackbar is only shown while the preference reports game mode off, and each call to
        // onViewCreated shows it again.
        if (!mGMPreferenceManager.isGameModeEnabled) {
            val snackbar = Snackbar.make(
                binding.rootLayout,
                R.string.game_off_prompt,
                Snackbar.LENGTH_LONG
            )
            // The action opens the game mode screen and leaves this fragment in place.
            snackbar.setAction(R.string.turn_on) { GameModeNavigator.open(requireContext()) }
            snackbar.setActionTextColor(resources.getColor(R.color.honey_a1_600, requireContext().theme))
            // Lifts the snackbar's default line limit so a long prompt is not cut off.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 10
            snackbar.view.findViewById<TextView>(R.id.snackbar_action).isAllCaps = false
            snackbar.show()
        }
    }

    /**
     * The features section has content if any one of these features is on. Three of the checks use
     * the per-package isEnabledFor with this game's package, and the rest use the global
     * isEnabled.
     */
    private fun hasGameFeatures(): Boolean {
        return mFeatureManager.isEnabled(PerformanceFeature.FEATURE_ID) ||
                mFeatureManager.isEnabled(DarkAwareFeature.FEATURE_ID) ||
                mFeatureManager.isEnabled(TouchSensitivityFeature.FEATURE_ID) ||
                mFeatureManager.isEnabledFor(AcousticLightingHelper.FEATURE_ID, args.packageName) ||
                mFeatureManager.isEnabledFor(PalmRejectionFeature.FEATURE_ID, args.packageName) ||
                mFeatureManager.isEnabled(RefreshRateFeature.FEATURE_ID) ||
                mFeatureManager.isEnabledFor(FeatureId.LIVE_MOMENTS, args.packageName)
    }


    /**
     * With two tabs, this toggles pager swiping and both tab views. With tabsDisabled set, only
     * the TabLayout's own enabled flag changes.
     */
    private fun setTabsEnabled(enabled: Boolean) {
        // Enable/disable user input on the view pager
        if (!tabsDisabled) {
            // Disabling user input the tabs will ensure the viewpager cannot be swiped as well
            binding.viewPager.isUserInputEnabled = enabled
            binding.tabLayout.getTabAt(0)?.view?.isEnabled = enabled
            binding.tabLayout.getTabAt(1)?.view?.isEnabled = enabled
        }
        // Applied in both cases, so the TabLayout's enabled state always follows the argument.
        binding.tabLayout.isEnabled = enabled
    }

    /**
     * Clearing the light status bar flag gives light status icons, and setting the light
     * navigation bar flag gives dark navigation icons. Nothing happens when the window has no
     * insets controller.
     */
    private fun setStatusBarAppearance(window: Window) {
        val ic = window.insetsController
        if (ic != null) {
            ic.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            ic.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_game_space,
            container,
            false
        )
        val view = binding.root
        // Example: if My Moments is supported but Live Moments is not, the flag is true and only
        // the My Moments tab is built. It is also true whenever DeviceSupport blocks Live Moments.
        tabsDisabled = !requireContext().resources
            .getBoolean(R.bool.config_liveMomentsSupported) ||
                !requireContext().resources
                    .getBoolean(R.bool.config_myMomentsSupported) ||
                DeviceSupport.isLiveMomentsBlocked()
        // Gives the layout's binding variables this fragment, and the lifecycle owner lets bound
        // LiveData update while the view exists.
        binding.fragment = this
        binding.lifecycleOwner = viewLifecycleOwner
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter's fragment list and detaches the adapter before unbinding, so the
        // pager drops its fragment references along with this view.
        mGameSpaceViewPagerAdapter.fragments.clear()
        binding.viewPager.adapter = null
        binding.unbind()
        // Must come last, because the binding getter is used by the lines above.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val packageName = args.packageName
        // Checked on every resume, so the screen closes if the package is no longer in the game
        // list when the user comes back.
        if (!mGameListManager.isGame(packageName)) {
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops setup when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        viewModel.setToolbar(binding.toolbar)
        viewModel.setNavigationVisible(true)
        viewModel.setMenuVisible(false)
        val packageName = args.packageName
        binding.toolbar.title = mGameListManager.getGameName(packageName)
        binding.appIcon.setImageDrawable(mGameListManager.getGameIcon(packageName))
        binding.viewModel = viewModel

        val configuration = activity.resources.configuration
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // In portrait or multi-window mode the layout is pushed below the status bar by its
        // height, and the bar icons are switched to light.
        if (isPortrait || requireActivity().isInMultiWindowMode) {
            binding.rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
            val window = activity.window
            setStatusBarAppearance(window)
        }
        // Night mode uses a solid color for every orientation. Otherwise a separate portrait or
        // landscape drawable is chosen.
        when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.rootLayout.setBackgroundResource(R.color.honey_a2_1000)
            }
            else -> {
                if (isPortrait) {
                    binding.rootLayout.setBackgroundResource(R.drawable.gc_bg_port)
                } else {
                    binding.rootLayout.setBackgroundResource(R.drawable.gc_bg_land)
                }
            }
        }

        showGameOffPrompt()

        // When no feature applies to this game, the features section is hidden.
        if (!hasGameFeatures()) {
            val constraintSet =
                binding.motionLayout.getConstraintSet(R.id.start)
            // Let the start state ignore the section's visibility so it stays hidden
            constraintSet
                .getConstraint(binding.featuresSection.id)
                .propertySet
                .mVisibilityMode = 1
            // Hiding the view alone would not be enough, because the start constraint set could
            // reapply its own visibility.
            binding.featuresSection.visibility = View.GONE
        }

        // Both tab fragments get the package name under "package_name_tag"; only My Moments also
        // gets the display name.
        val myMomentsFragment = MyMomentsFragment()
        val myMomentsFragmentBundle = Bundle()
        myMomentsFragmentBundle.putString(
            "package_name_tag",
            args.packageName
        )
        myMomentsFragmentBundle.putString(
            "app_name_tag",
            mGameListManager.getGameName(args.packageName)
        )
        myMomentsFragment.arguments = myMomentsFragmentBundle

        val liveMomentsFragment = LiveMomentsFragment()
        val liveMomentsFragmentBundle = Bundle()
        liveMomentsFragmentBundle.putString(
            "package_name_tag",
            args.packageName
        )
        liveMomentsFragment.arguments = liveMomentsFragmentBundle

        val fragments = ArrayList<Fragment>()
        val tabTitles = ArrayList<String>()
        // With a single tab, My Moments wins if it is supported. Live Moments is used only when My
        // Moments is not supported, Live Moments is, and it is not blocked. If neither applies,
        // the pager gets no pages.
        if (tabsDisabled) {
            if (requireContext().resources
                    .getBoolean(R.bool.config_myMomentsSupported)
            ) {
                fragments.add(myMomentsFragment)
                tabTitles.add(activity.getString(R.string.my_moments_text))
            } else if (requireContext().resources.getBoolean(
                    R.bool.config_liveMomentsSupported
                ) && !DeviceSupport.isLiveMomentsBlocked()
            ) {
                fragments.add(liveMomentsFragment)
                tabTitles.add(activity.getString(R.string.live_moments_text))
            }
        } else {
            fragments.add(myMomentsFragment)
            fragments.add(liveMomentsFragment)
            tabTitles.add(activity.getString(R.string.my_moments_text))
            tabTitles.add(activity.getString(R.string.live_moments_text))
        }

        mGameSpaceViewPagerAdapter = GameSpacePagerAdapter(fragments, childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = mGameSpaceViewPagerAdapter
        // Tab titles come from the same positions as the fragments, so the two lists must stay the
        // same length and order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles[position]
        }.attach()

        // Only when My Moments is supported does the moments section get refresh, a lifecycle
        // owner and a callback.
        if (requireContext().resources.getBoolean(R.bool.config_myMomentsSupported)) {
            binding.momentsSection.setRefreshEnabled(true)
            binding.momentsSection.setLifecycleOwner(viewLifecycleOwner)
            // After the screen is recreated, an already added MyMomentsFragment tagged "f0" is
            // preferred over the new instance, so the callback points at the fragment actually on
            // screen.
            val currentFragment: Fragment? =
                childFragmentManager.findFragmentByTag("f0")
            if (currentFragment != null && currentFragment.isAdded &&
                currentFragment is MyMomentsFragment
            ) {
                binding.momentsSection.setCallback(currentFragment)
            } else {
                binding.momentsSection.setCallback(myMomentsFragment)
            }
        }

        // Tabs accept input only while gameModeEnabled reports false.
        viewModel.gameModeEnabled.observe(viewLifecycleOwner) { enabled ->
            setTabsEnabled(!enabled)
        }
    }

    fun launchGame() {
        val packageName = args.packageName
        if (AppConfig.isDebug()) Log.d(TAG, "launchGame: $packageName")
        try {
            // getLaunchIntentForPackage gives null for a package with no launch activity, so
            // nothing starts, but the event below is still recorded.
            val intent = requireContext().packageManager.getLaunchIntentForPackage(packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent != null) {
                requireContext().startActivity(intent)
            }
            mGameStats.recordEvent("gc_gl")
        } catch (e: Exception) {
            if (AppConfig.isDebug()) Log.e(
                TAG,
                "launchGame: " + e.localizedMessage + " unable to launch " + packageName
            )
        }
    }

    fun launchGameSettings() {
        val packageName = args.packageName
        if (AppConfig.isDebug()) Log.d(
            TAG,
            "launchGameSettings: $packageName"
        )
        val intent = Intent(context, SettingsActivity::class.java)
        // CLEAR_TOP brings an existing SettingsActivity to the top instead of stacking another
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(
            "settings",
            if (mGMPreferenceManager.isGameModeEnabled) R.id.game_specific_settings_fragment else R.id.game_specific_settings_gm_off_fragment
        )
        intent.putExtra("pkgName", packageName)
        requireContext().startActivity(intent)
        mGameStats.recordEvent("per_stng")
    }

    companion object {
        private val TAG = AppConfig.getTag()
    }
}
