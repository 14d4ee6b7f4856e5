package com.motorola.gamemode.ui.launcher

import a7.AppConfig
import a7.AppUtils
import a7.ScreenUtils
import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.databinding.FragmentMyMomentBinding
import dorvaza.GameStats
import com.motorola.gamemode.moments.MomentsViewModel
import com.motorola.gamemode.ui.MediaViewerActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m7.MomentsHelper
import r7.MyMomentsAdapter

private const val APP_NAME_TAG = "app_name_tag"

@AndroidEntryPoint
class MyMomentsFragment : Fragment(), MultiSelectListener {
    private var binding: FragmentMyMomentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val requireBinding
        get() = binding!!

    private var lastSyncTime = 0L
    private var lastRefreshTime = 0L
    private var needsReload = false
    private var hasSelection = false
    private var packageName: String? = null
    private var appName: String? = null
    private var screenType = 0
    private val momentsViewModel: MomentsViewModel by viewModels()
    private val toolbarViewModel: ToolbarViewModel by activityViewModels() // shared with activity
    private val imageUris = ArrayList<Uri>()

    /**
     * One-shot guard so that share, delete and undo each launch at most one system request at a
     * time. A request clears it, and the result callbacks or any selection change set it back to
     * true.
     */
    private var needsRefresh = true
    private var isPortrait = true

    /**
     * Result launchers are registered as property initializers because registration has to happen
     * before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            lastSyncTime = System.currentTimeMillis()
            syncWithMediaStore()
            loadMoments()
        } else {
            // User has denied the permission.
            needsReload = true
            showPermissionDenied()
        }
    }

    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        needsRefresh = true
        mMyMomentsAdapter.notifyChanges()
        mGameStats.incrementCount("mo_shr")
    }

    private val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { onDeleteResult(it) }

    private val restoreLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { onRestoreResult(it) }

    lateinit var mMyMomentsAdapter: MyMomentsAdapter

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mGameStats: GameStats

    @Inject
    lateinit var mMomentsHelper: MomentsHelper

    private fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    private fun checkPermissionAndLoad() {
        if (hasStoragePermission()) {
            syncWithMediaStore()
            loadMoments()
        } else {
            requestPermission()
        }
    }

    private fun shareSelected(shareText: String) {
        if (hasStoragePermission()) {
            // The chooser wraps the share intent; its result comes back to shareLauncher, which
            // sets needsRefresh again.
            shareLauncher.launch(Intent.createChooser(MomentsLayoutHelper.createShareIntent(imageUris, shareText), ""))
        }
    }

    private fun syncIfStale() {
        // Throttles syncs to one per 5000 ms, e.g. a call 3000 ms after the last sync is ignored.
        if (System.currentTimeMillis() - lastSyncTime > 5000) {
            Log.d(logTag, "Sync triggered because image not found")
            lastSyncTime = System.currentTimeMillis()
            syncWithMediaStore()
        }
    }

    private fun clearSavedSelection() {
        momentsViewModel.saveMediaSelected().clear()
        momentsViewModel.saveMediaItems().clear()
        momentsViewModel.saveMediaUris().clear()
        momentsViewModel.saveHasSelection(false)
    }

    private fun requestDelete() {
        // The true flag asks MediaStore to move the URIs to the trash. The user confirms in a
        // system dialog whose result reaches onDeleteResult.
        val pendingIntent: PendingIntent = MediaStore.createTrashRequest(requireContext().contentResolver, imageUris, true)
        val request = IntentSenderRequest.Builder(pendingIntent).build()
        deleteLauncher.launch(request)
    }

    private fun onDeleteResult(result: ActivityResult) {
        needsRefresh = true
        if (result.resultCode == Activity.RESULT_OK) {
            // Items were deleted successfully
            momentsViewModel.updateTrashState(imageUris.map { it.toString() }, 1)
            requireBinding.momentsParentCl.showTrashSnackbar()
            mGameStats.incrementCount("mo_del")
        }
        mMyMomentsAdapter.notifyChanges()
    }

    private fun openViewer(momentImageUri: String, momentType: Int, momentPackageName: String?) {
        val intent = Intent(context, MediaViewerActivity::class.java).apply {
            putExtra("package_name_tag", momentPackageName)
            putExtra("media_uri_key", momentImageUri)
            putExtra("media_type_key", momentType)
        }
        requireContext().startActivity(intent)
    }

    private fun loadMoments() {
        if (AppConfig.isDebuggable()) Log.d(logTag, "Load moments")
        needsReload = false
        // Without a package name the orientation falls back to UNSPECIFIED, which the span choice
        // treats as a non-landscape game.
        val orientation = packageName?.let {
            AppUtils.getOrientation(it, requireContext())
        } ?: AppUtils.Orientation.UNSPECIFIED

        // Span count depends on both screen and game orientation. A portrait screen gives 1 for a
        // landscape game and 2 otherwise; a landscape screen gives 3 and 6.
        val subColMobile = if (isPortrait) {
            requireBinding.momentsRv.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(requireContext()))
            if (orientation == AppUtils.Orientation.LANDSCAPE) {
                1
            } else {
                2
            }
        } else {
            if (orientation == AppUtils.Orientation.LANDSCAPE) {
                3
            } else {
                6
            }
        }

        val (heightPx, widthPx) = MomentsLayoutHelper.calculate(
            requireContext(),
            requireBinding.root.width,
            subColMobile,
            orientation,
            mMyMomentsAdapter
        )

        mMyMomentsAdapter.itemWidth = heightPx
        mMyMomentsAdapter.itemHeight = widthPx

        val layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            requireBinding.momentsRv.context,
            subColMobile
        )
        requireBinding.momentsRv.layoutManager = layoutManager
        // loadMoments runs again after a permission grant or on resume; adding the decoration only
        // when none exists keeps the spacing from stacking.
        if (requireBinding.momentsRv.itemDecorationCount == 0) {
            requireBinding.momentsRv.addItemDecoration(
                GridSpacingDecoration(requireContext(), R.dimen.padding_3dp).apply {
                    setOrientation(1.0)
                }
            )
        }
        mMyMomentsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        requireBinding.momentsRv.adapter = mMyMomentsAdapter
        layoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            // Only view type 2 fills a single cell; every other type spans the full row.
            override fun getSpanSize(position: Int): Int =
                if (mMyMomentsAdapter.getItemViewType(position) == 2) {
                    1
                } else {
                    subColMobile
                }
        }

        momentsViewModel.savedMoments.observe(viewLifecycleOwner) { moments ->
            moments?.let {
                Log.d(logTag, "Moments List count " + it.size + " for package: " + packageName)
                if (it.isNotEmpty()) {
                    requireBinding.emptyTv.visibility = View.GONE
                    requireBinding.momentsRv.visibility = View.VISIBLE
                    val items = MomentsLayoutHelper.toMomentItems(it)
                    mMyMomentsAdapter.submit(items)
                } else {
                    // In landscape the empty message gets the icon at its start and a fixed 350dp
                    // width.
                    if (!isPortrait) {
                        requireBinding.emptyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_no_moments_default,
                            0,
                            0,
                            0
                        )
                        requireBinding.emptyTv.layoutParams =
                            (requireBinding.emptyTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                                width = resources.getDimensionPixelSize(R.dimen.size_350dp)
                            }
                    }
                    requireBinding.emptyTv.visibility = View.VISIBLE
                    requireBinding.momentsRv.visibility = View.GONE
                    // Clears the adapter items so a list that became empty no longer shows old
                    // cards.
                    mMyMomentsAdapter.items.clear()
                    mMyMomentsAdapter.notifyChanges()
                }
            }
        }

        // With a null packageName neither source is queried and the list stays as it was.
        if (mGMPreferenceManager.isFeatureEnabled()) {
            packageName?.let {
                momentsViewModel.getSavedMoments(it)
            }
        } else {
            packageName?.let {
                momentsViewModel.getSavedMomentsFromCache(it)
            }
        }

        // Restored selection: announce its size to the shared toolbar again and show the selection
        // icons.
        if (hasSelection) {
            needsRefresh = true
            toolbarViewModel.setSelectedCount(mMyMomentsAdapter.selectedItems.size)
            toolbarViewModel.setShowToolbarIcons(true)
        }

        // Adapter callbacks
        mMyMomentsAdapter.setSelectionChangeListener { selectionState ->
            needsRefresh = true
            hasSelection = selectionState
            // Only screen type 1 drives the toolbar; there it is hidden while a selection is
            // active.
            if (1 == screenType) {
                toolbarViewModel.setToolbarVisibility(!selectionState)
            }
            toolbarViewModel.setShowToolbarIcons(selectionState)
        }

        mMyMomentsAdapter.setPositionListener { selectedCount ->
            toolbarViewModel.setSelectedCount(selectedCount)
        }

        mMyMomentsAdapter.setExitSelectListener {
            syncIfStale()
        }

        mMyMomentsAdapter.setItemClickListener { momentImageUri, momentType ->
            openViewer(momentImageUri, momentType, packageName)
        }

        mMyMomentsAdapter.setRefreshListener {
            // Same 5000 ms throttle as syncIfStale, tracked with its own timestamp.
            if (System.currentTimeMillis() - lastRefreshTime > 5000) {
                lastRefreshTime = System.currentTimeMillis()
                CoroutineScope(Dispatchers.Main).launch {
                    if (AppConfig.isDebuggable()) Log.d(logTag, "syncSRDuration")
                    packageName?.let {
                        momentsViewModel.setSRDuration(requireContext().applicationContext, it)
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details screen in system settings, where the user can grant the storage
     * permission.
     */
    private fun openAppSettings() {
        Intent().also { intent ->
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:com.motorola.gamemode")
            startActivity(intent)
        }
    }

    private fun requestPermission() {
        // The rationale check returns true only after an earlier denial; a first request goes
        // straight to the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) { // User has denied before
            showPermissionRationale()
        } else { // First time
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun showPermissionDenied() {
        requireBinding.apply {
            permissionDeniedLl.visibility = View.VISIBLE
            momentsRv.visibility = View.GONE
            emptyTv.visibility = View.GONE
            settingsBtn.setOnClickListener { openAppSettings() }
        }
    }

    private fun showPermissionRationale() {
        val dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.permission))
            setMessage(R.string.settings_prompt)
            setCancelable(false)
            setPositiveButton(getString(R.string.continue_text)) { _, _ ->
                permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        dialog.show()
    }

    private fun View.showTrashSnackbar() {
        Snackbar.make(
            this,
            R.string.moved_to_trash,
            Snackbar.LENGTH_LONG
        ).apply {
            setAction(R.string.undo) {
                // Shares the needsRefresh guard, so repeated taps on undo start only one restore
                // request.
                if (needsRefresh) {
                    needsRefresh = false
                    requestRestore()
                }
            }
            val typedValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.colorPrimaryInverse, typedValue, true)
            setActionTextColor(typedValue.data)
            (view.findViewById(R.id.snackbar_action) as TextView).isAllCaps = false
            show()
        }
    }

    private fun syncWithMediaStore() {
        CoroutineScope(Dispatchers.Main).launch {
            momentsViewModel.syncMediaStoreWithSRDatabase(requireContext().applicationContext, packageName)
        }
    }

    private fun requestRestore() {
        // Same request with false, which takes the items back out of the trash.
        val pendingIntent: PendingIntent = MediaStore.createTrashRequest(requireContext().contentResolver, imageUris, false)
        val request = IntentSenderRequest.Builder(pendingIntent).build()
        restoreLauncher.launch(request)
    }

    private fun onRestoreResult(result: ActivityResult) {
        needsRefresh = true
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d(logTag, "Items restore")
            momentsViewModel.updateTrashState(imageUris.map { it.toString() }, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_moment, container, false)
        mMomentsHelper.init(requireContext())
        // Multi-window is treated as portrait whatever the device orientation.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
            requireActivity().isInMultiWindowMode
        mMyMomentsAdapter = MyMomentsAdapter(requireContext())
        // Copies the selection saved in the view model into the new adapter; the saved copy is
        // then cleared so it is not restored twice.
        mMyMomentsAdapter.run {
            selected.clear()
            selectedItems.clear()
            selected.putAll(momentsViewModel.saveMediaSelected())
            selectedItems.addAll(momentsViewModel.saveMediaItems())
        }
        imageUris.addAll(momentsViewModel.saveMediaUris().map { Uri.parse(it) })
        hasSelection = momentsViewModel.saveHasSelection()
        clearSavedSelection()
        mMyMomentsAdapter.setHasSelection(hasSelection)
        requireBinding.toolbarRv.setSelectMode(1 == screenType)
        requireBinding.toolbarRv.setListener(this)
        requireBinding.toolbarRv.lifecycleOwner = viewLifecycleOwner
        return requireBinding.root
    }

    /**
     * The adapter is detached and the binding unbound before binding is set to null;
     * requireBinding throws after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        imageUris.clear()
        mMyMomentsAdapter.notifyChanges()
        mMyMomentsAdapter.items.clear()
        requireBinding.momentsRv.adapter = null
        requireBinding.unbind()
        binding = null
        mMomentsHelper.deRegister(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        packageName = arguments?.getString("package_name_tag")
        appName = arguments?.getString(APP_NAME_TAG)
        // requireArguments throws when no bundle was set, hence the check; screenType then stays
        // 0.
        if (arguments != null) {
            screenType = requireArguments().getInt("screen_type")
        }
    }

    override fun onPause() {
        super.onPause()
        // Missing permission here, e.g. while the user is on the settings screen, marks a reload
        // for onResume to retry.
        if (!hasStoragePermission()) {
            needsReload = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the denied notice and reloads once permission has been granted outside the app.
        if (needsReload && hasStoragePermission()) {
            requireBinding.permissionDeniedLl.visibility = View.GONE
            syncWithMediaStore()
            loadMoments()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved selection is cleared first and refilled only while a selection exists, so an
        // old selection never carries over.
        clearSavedSelection()
        if (hasSelection) {
            momentsViewModel.saveMediaSelected().putAll(mMyMomentsAdapter.selected)
            momentsViewModel.saveMediaItems().addAll(mMyMomentsAdapter.selectedItems)
            momentsViewModel.saveMediaUris().addAll(imageUris.map { it.toString() })
            momentsViewModel.saveHasSelection(hasSelection)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity ?: return
        if (1 == screenType) {
            toolbarViewModel.setText(
                if (packageName != null && appName != null) appName!! else activity!!.getString(R.string.all_moments)
            )
            if (hasSelection) {
                toolbarViewModel.setToolbarVisibility(false)
            } else {
                toolbarViewModel.setToolbarNavigationIcon(null)
            }
            toolbarViewModel.setIsVisible(true)
            val isDarkMode =
                activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            requireBinding.toolbarRv.setNightMode(!isDarkMode)
            if (isDarkMode) {
                AppUtils.applyDarkStatusBar(activity!!.window, isPortrait)
            } else {
                AppUtils.applyLightStatusBar(activity!!.window, isPortrait)
            }
        }
        requireBinding.toolbarRv.setViewModelOwner(toolbarViewModel)

        // The grid cell size is computed from the root width, which is 0 before the first layout,
        // so loading waits until the view has been measured.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            checkPermissionAndLoad()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed first so the load runs once, not on every later layout pass.
                    v.removeOnLayoutChangeListener(this)
                    checkPermissionAndLoad()
                }
            })
        }
    }

    override fun onShare() {
        if (::mMyMomentsAdapter.isInitialized) {
            if (needsRefresh) {
                needsRefresh = false
                imageUris.clear()
                imageUris.addAll(mMyMomentsAdapter.selectedUris)
                shareSelected(mMyMomentsAdapter.shareText)
            }
        } else {
            Log.e(logTag, "Share can not be done.Adapter is not initialized")
        }
    }

    override fun onExitSelect() {
        if (::mMyMomentsAdapter.isInitialized) {
            mMyMomentsAdapter.notifyChanges()
        } else {
            Log.e(logTag, "Can not exit mutliselect.Adapter is not initialized")
        }
    }

    override fun onDelete() {
        if (::mMyMomentsAdapter.isInitialized) {
            if (needsRefresh) {
                needsRefresh = false
                imageUris.clear()
                imageUris.addAll(mMyMomentsAdapter.selectedUris)
                requestDelete()
            }
        } else {
            Log.e(logTag, "Delete can not be done.Adapter is not initialized")
        }
    }

    companion object {
        private val logTag = AppConfig.getTag()
    }
}
