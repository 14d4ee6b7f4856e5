/*
 * Keeps a set of package names chosen for freeform windows, plus an on/off switch for the
 * reply-in-freeform preference. onViewCreated wires two lists: a vertical list driven by the
 * freeform icon adapter, and a horizontal grid driven by the quick edit adapter. The icon
 * adapter's selectedPackages LiveData feeds FreeformSelectListUpdater, and a tap on a grid item
 * goes to FreeformPackageRemover. onPause writes selectedApps to GameModePrefs, and onResume loads
 * the stored packages back into the adapter and the switch. A disclaimer dialog opens from the
 * options menu and is reopened after recreation through a saved-state flag.
 */
package com.motorola.gamemode.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FreeformInsetsListener
import app.callbacks.FreeformPackageRemover
import app.callbacks.FreeformSelectBaseFragment
import app.callbacks.FreeformSelectCheckedListener
import app.callbacks.FreeformSelectClickListener
import app.callbacks.FreeformSelectListUpdater
import app.callbacks.ShowAddAppToastAction
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.SystemUtils
import dagger.hilt.android.AndroidEntryPoint
import app.firstlaunch.GameModePrefs
import javax.inject.Inject
import gamemode.ui.list.FreeformAppIconAdapter
import gamemode.ui.list.SelectedAppsAdapter

@AndroidEntryPoint
class FreeformSelectFragment : FreeformSelectBaseFragment() {
    @Inject
    internal lateinit var mGMPreferenceManager : GameModePrefs

    @Inject
    internal lateinit var mFreeformSelectAdapter_freeform: FreeformAppIconAdapter
    @Inject
    internal lateinit var mFreeformQuickEditAdapter: SelectedAppsAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mQuickSelectRecyclerView: RecyclerView
    private var disclaimerDialog : AlertDialog? = null
    private lateinit var mAlwaysInFFSwitch : MaterialSwitch
    @JvmField
    val selectedApps = HashSet<String>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is added only when the arguments carry close_activity = true. In that case
        // Back finishes the whole activity instead of popping this fragment. The callback is tied
        // to this fragment's lifecycle.
        if (arguments != null && requireArguments().getBoolean("close_activity")) {
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                requireActivity().finish()
            }
        }
        // Without this call, onCreateOptionsMenu is never invoked, so the disclaimer menu item
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreateOptionsMenu: ")
        inflater.inflate(R.menu.app_select_menu, menu)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreateView: ")
        // The result of super is discarded, so the view returned is always the inflated
        // fragment_ff_select layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_ff_select, container, false)
    }

    override fun onDestroyView() {
        // The dialog is dismissed and cleared only if it is showing. A dialog that is not showing
        // keeps its reference.
        disclaimerDialog?.let {
            if (it.isShowing) {
                disclaimerDialog?.dismiss()
                disclaimerDialog = null
            }
        }
        super.onDestroyView()
    }

    /**
     * Returning false for other items lets the activity or other handlers process them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.disclaimer_info) {
            if (DebugFlags.DEBUG) Log.d(TAG, "Show disclaimer")
            showDisclaimerDialog()
            true
        } else {
            false
        }
    }

    override fun onPause() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onPause: save selected freeform apps")
        // The selection is saved on every pause, before super, so it is stored whenever the user
        // leaves the screen.
        mGMPreferenceManager.setFreeformApps(selectedApps)
        super.onPause()
    }

    override fun onResume() {
        // Stored packages are pushed into the adapter again on each resume. The switch is
        // refreshed only if view setup has already assigned it.
        mFreeformSelectAdapter_freeform.setSelectedPackages(mGMPreferenceManager.freeformApps)
        if (::mAlwaysInFFSwitch.isInitialized) mAlwaysInFFSwitch.isChecked = mGMPreferenceManager.isReplyInFreeform
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        disclaimerDialog?.let {
            if (it.isShowing) {
                // The flag is written only while the dialog is visible. onViewCreated reads it to
                // decide whether to reopen the dialog.
                outState.putBoolean("disclaimer_shown", true)
            }
        }

        super.onSaveInstanceState(outState)
    }


    /**
     * Clears the footer text and hides the header only when the host is a SettingsActivity. It
     * then sets the toolbar title.
     */
    public override fun onSettled() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onCreateActivity: ")
        applyFooterText(null)
        (activity as? SettingsActivity)?.hideHeader()
        val title: CharSequence = getString(R.string.pref_title_app_shortcuts_v2)
        applyToolbar(title.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val subHeader = view.findViewById<TextView>(R.id.header)
        subHeader.text = getString(R.string.pref_header_app_shortcut_v2)

        val disclaimerTv = view.findViewById<TextView>(R.id.disclaimer_tv)
        disclaimerTv?.let {
            // The text is chosen by selectVariantForMotoVersion between two strings, the same
            // choice the disclaimer dialog makes. It is set only if the layout has this view.
            it.text = SystemUtils.SystemHelper.selectVariantForMotoVersion(
                requireContext(),
                getString(R.string.disclaimer_pip),
                getString(R.string.moto_v3_disclaimer_freeform)
            )
        }

        val buttonsView = view.findViewById<RelativeLayout>(R.id.footer_view)
        with (buttonsView) {
            visibility = View.GONE
            // Visibility was set to GONE on the line before, so this test reduces to the
            // orientation check. The insets listener is therefore installed only in portrait.
            if (visibility != View.VISIBLE && this@FreeformSelectFragment.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
                view.findViewById<LinearLayout>(R.id.container).setOnApplyWindowInsetsListener(FreeformInsetsListener(this@FreeformSelectFragment))
            }
        }
        // Switch setup
        val ffContainer = view.findViewById<ConstraintLayout>(R.id.ff_container)
        mAlwaysInFFSwitch = ffContainer.findViewById(R.id.custom_switch)
        ffContainer.findViewById<TextView>(R.id.title)?.text = getString(R.string.pref_title_always_in_ff_v2)
        ffContainer.findViewById<TextView>(R.id.summary)?.setText(R.string.pref_desc_always_in_ff_v2)
        mAlwaysInFFSwitch.setOnCheckedChangeListener(FreeformSelectCheckedListener(this))
        mAlwaysInFFSwitch.isChecked = mGMPreferenceManager.isReplyInFreeform
        // Recycler view setup
        mRecyclerView = view.findViewById(R.id.rv_game_list)
        mQuickSelectRecyclerView = view.findViewById(R.id.quick_list)
        mRecyclerView.layoutManager =  LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false)
        // Span count 6 with horizontal orientation gives six rows that scroll sideways. For
        // example, 8 apps fill one column of 6 and a second column of 2.
        mQuickSelectRecyclerView.layoutManager = GridLayoutManager(requireContext(), 6, GridLayoutManager.HORIZONTAL, false)

        // With PREVENT, RecyclerView holds back any saved layout state until the policy changes.
        // Nothing here changes it, so the list does not restore its old scroll position.
        mFreeformSelectAdapter_freeform.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        mFreeformSelectAdapter_freeform.onLimitReached = { ShowAddAppToastAction(this).invoke() }
        // Stored selections are applied before the selectedPackages observer below is registered.
        mFreeformSelectAdapter_freeform.setSelectedPackages(mGMPreferenceManager.freeformApps)
        // Quick edit setup
        mFreeformSelectAdapter_freeform.selectedPackages.observe(
            viewLifecycleOwner, Observer { FreeformSelectListUpdater(this).invoke(it) }
        )
        // The selectedPackages observer above is bound to viewLifecycleOwner, so its updates stop
        // when the view is destroyed.
        mQuickSelectRecyclerView.visibility = View.VISIBLE
        mQuickSelectRecyclerView.adapter = mFreeformQuickEditAdapter
        mFreeformQuickEditAdapter.onItemSelected = { pkg: String -> FreeformPackageRemover(this).invoke(pkg) }
        mRecyclerView.adapter = mFreeformSelectAdapter_freeform
        // Observe the view model's app list, skipping repeated values
        val appListViewModel = viewModel
        // distinctUntilChanged drops an emission equal to the previous one, so an identical list
        // does not run AppListMapper and SelectionLambda again. Observation follows the view
        // lifecycle.
        appListViewModel.appList.asLiveData()
            .distinctUntilChanged()
            .map(AppListMapper(appListViewModel))
            .observe(viewLifecycleOwner, Observer { SelectionLambda(this).invoke(it) })
        // On first creation savedInstanceState is null, so the dialog is only reopened after
        // recreation with the flag set.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("disclaimer_shown", false)) {
                showDisclaimerDialog()
            }
        }
    }

    private fun showDisclaimerDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.label_disclaimer)
        builder.setMessage(
            SystemUtils.SystemHelper.selectVariantForMotoVersion(
                requireContext(),
                getString(R.string.disclaimer_pip),
                getString(R.string.moto_v3_disclaimer_freeform)
            )
        )
        builder.setCancelable(true)
        builder.setPositiveButton(R.string.immersive_mode_tutorial_button_got_it, FreeformSelectClickListener())
        // The reference is kept so onDestroyView and onSaveInstanceState can check isShowing. Each
        // call builds a new dialog and overwrites the previous reference.
        disclaimerDialog = builder.create().apply { show() }
    }

    /**
     * viewModels() scopes the view model to this fragment and creates it lazily, on first access
     * in onViewCreated.
     */
    private val viewModel: FreeformAppListViewModel by viewModels()

    companion object {
        // Log tag for the debug messages, which are emitted only when DebugFlags.DEBUG is set.
        @JvmField
        val TAG: String = DebugFlags.getLogTag()
    }
}
