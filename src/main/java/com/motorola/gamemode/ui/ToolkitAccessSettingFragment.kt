/*
 * Shows three toolkit access options (swipe, tap, hide) in a list and previews the chosen one in a
 * Lottie view. onViewCreated passes the adapter the options, the current gameTool preference, and
 * whether action buttons are shown. Item clicks go to ToolkitAccessSettingAction.
 * updateSidebarAnimation chooses the preview, deferring it until layout if the view is not laid
 * out yet.
 */
package com.motorola.gamemode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HiltToolkitAccessFragmentBase
import app.callbacks.ToolkitAccessAnimationListener
import app.callbacks.ToolkitAccessSettingAction
import com.airbnb.lottie.LottieAnimationView
import com.motorola.gamemode.R
import dagger.hilt.android.AndroidEntryPoint
import app.firstlaunch.GameModePrefs
import app.firstlaunch.ToolkitSetting
import javax.inject.Inject
import gamemode.ui.list.ToolkitSettingAdapter

@AndroidEntryPoint
class ToolkitAccessSettingFragment : HiltToolkitAccessFragmentBase() {

    @Inject
    lateinit var preferenceManager : GameModePrefs
    private lateinit var mContainerView: ConstraintLayout

    @Inject
    lateinit var toolkitSettingsAdapter: ToolkitSettingAdapter
    private var sidebarAnimation: LottieAnimationView? =  null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when close_activity is true does Back finish the activity instead of popping this
        // fragment.
        if (arguments != null && requireArguments().getBoolean("close_activity")) {
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cast throws if the layout root is not a ConstraintLayout. The view is kept so the
        // list can be found in onViewCreated.
        mContainerView = inflater.inflate(R.layout.fragment_toolkit_access, container, false) as ConstraintLayout
        return mContainerView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sidebarAnimation = view.findViewById(R.id.sidebar_animation)
        // The listener is registered before updateSidebarAnimation sets any animation on this
        // view.
        sidebarAnimation?.addLottieOnCompositionLoadedListener(ToolkitAccessAnimationListener(this))
        val recyclerView: RecyclerView = mContainerView.findViewById(R.id.rv_toolkit_setting)
        toolkitSettingsAdapter.itemClickListener = ToolkitAccessSettingAction(this)
        val settings = listOf(
            ToolkitSetting.TOOLKIT_SETTING_SWIPE,
            ToolkitSetting.TOOLKIT_SETTING_TAP,
            ToolkitSetting.TOOLKIT_SETTING_HIDE
        )
        val ts = preferenceManager.gameTool
        // Action buttons are shown only when the device config flag config_globalGestureSupported
        // is true.
        val showActionButtons = resources.getBoolean(R.bool.config_globalGestureSupported)
        toolkitSettingsAdapter.settings = settings
        toolkitSettingsAdapter.selectedSetting = ts
        toolkitSettingsAdapter.showActionButtons = showActionButtons
        // The preview is set from the stored setting before the adapter is attached.
        updateSidebarAnimation(ts)
        recyclerView.adapter = toolkitSettingsAdapter
    }

    /**
     * Sets the toolbar title once the screen has settled.
     */
    public override fun onSettled() {
        val title: CharSequence = getString(R.string.pref_title_game_tool)
        applyToolbar(title.toString())
    }

    fun updateSidebarAnimation(toolkitSetting: ToolkitSetting) {
        sidebarAnimation?.apply {
            // While the view is not laid out or a layout is pending, the choice waits for the next
            // layout change. The listener removes itself first, so it runs once. During
            // onViewCreated the view is usually not laid out yet, so this path is taken.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        // TAP loads the tap animation, HIDE shows a static image, and any other
                        // value, SWIPE included, loads the swipe animation.
                        when (toolkitSetting) {
                            ToolkitSetting.TOOLKIT_SETTING_TAP -> sidebarAnimation?.setAnimation(R.raw.sidebar_tap)
                            ToolkitSetting.TOOLKIT_SETTING_HIDE -> sidebarAnimation?.setImageResource(R.drawable.img_sidebar_hide)
                            else -> sidebarAnimation?.setAnimation(R.raw.sidebar_swipe)
                        }
                    }
                })
            } else {
                // The view is already laid out, so the same mapping is applied at once.
                when (toolkitSetting) {
                    ToolkitSetting.TOOLKIT_SETTING_TAP -> sidebarAnimation?.setAnimation(R.raw.sidebar_tap)
                    ToolkitSetting.TOOLKIT_SETTING_HIDE -> sidebarAnimation?.setImageResource(R.drawable.img_sidebar_hide)
                    else -> sidebarAnimation?.setAnimation(R.raw.sidebar_swipe)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
