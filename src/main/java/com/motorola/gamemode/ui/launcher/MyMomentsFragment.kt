/*
 * Shows the saved moments for one game, or for all games, as a grid, gated behind the storage read
 * permission, with multi-select share, move-to-trash and undo. onAttach reads the package name,
 * app name and screen type from the arguments. onCreateView builds the adapter and copies back any
 * selection parked in the view model. onViewCreated waits for the first layout and then runs the
 * permission check, which leads to a MediaStore sync and loadMoments. The canAct flag lets only
 * one share, trash or restore run at a time, and each launcher callback sets it back. The
 * selection is parked in the view model by onSaveInstanceState and read back and cleared by the
 * next onCreateView.
 */
package com.motorola.gamemode.ui.launcher

import app.adapter.MomentsAdapter
import app.binding.MomentsBinding
import app.callbacks.DisplayUtils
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
import app.hilt.MyMomentsFragmentBase
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import app.firstlaunch.GameModePrefs
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import dorvaza.GameStats
import com.motorola.gamemode.moments.MomentsViewModel
import com.motorola.gamemode.ui.MediaViewerActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.moments2.MomentsObserverRegistrar
import com.motorola.gamemode.common.ViewUtils
import gamemode.launcher.flow.StateViewModel
import momentlist.MomentDataListItem

/**
 * Argument key for the game's display name, which becomes the toolbar title when screen type is 1
 * and a package name is also present.
 */
private const val APP_NAME_TAG = "app_name_tag"

@AndroidEntryPoint
class MyMomentsFragment : MyMomentsFragmentBase(), MultiSelectListener {
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    @JvmField
    var binding: MomentsBinding? = null
    private val requireBinding
        get() = binding!!

    /**
     * Time of the last MediaStore sync, used by syncIfStale to skip syncs that come within 5000 ms
     * of it.
     */
    private var lastSyncTime = 0L
    /**
     * Limits onEmptyDuration to one SR duration refresh per 5000 ms.
     */
    private var lastRefreshTime = 0L
    /**
     * Set when the permission is denied or is missing at onPause; onResume reloads only if this is
     * set and the permission is now granted, and loadMoments clears it.
     */
    private var needsReload = false
    /**
     * Whether the adapter is in selection mode; restored in onCreateView, kept current by
     * selectionModeListener and saved in onSaveInstanceState.
     */
    private var hasSelection = false
    private var packageName: String? = null
    private var appName: String? = null
    /**
     * Stays 0 without arguments; only the value 1 turns on the toolbar title, toolbar flag and
     * status bar handling.
     */
    private var screenType = 0
    val momentsViewModel: MomentsViewModel by viewModels()
    /**
     * scoreData carries the selected item count and errorData carries the selection mode state.
     */
    private val toolbarViewModel: StateViewModel by activityViewModels() // shared with activity
    /**
     * Snapshot of the adapter's selected URIs, taken at share or delete; undo restores this same
     * list, so it holds what was trashed unless a later share or delete replaced it.
     */
    @JvmField
    val selectedUris = ArrayList<Uri>()

    /**
     * Cleared before a share, trash or restore request starts and set back by its result callback;
     * loadMoments and selectionModeListener also set it back.
     */
    @JvmField
    var canAct = true
    /**
     * Also true in multi-window mode; picks the column counts and the empty-state layout.
     */
    private var isPortrait = true

    /**
     * On a grant, lastSyncTime is stamped first so that a load error right after this sync does
     * not start a second sync within 5000 ms.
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

    /**
     * The result code is ignored: any return from the share chooser clears the selection and
     * counts one share.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        canAct = true
        mMyMomentsAdapter.clearSelection()
        gameStats.incrementCount("mo_shr")
    }

    /**
     * Trash and restore both go through a system confirmation sent as an IntentSender; their
     * results arrive in onDeleteResult and onRestoreResult.
     */
    private val deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { onDeleteResult(it) }

    private val restoreLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { onRestoreResult(it) }

    lateinit var mMyMomentsAdapter: MomentsAdapter

    @Inject
    lateinit var gmPreferenceManager: GameModePrefs

    @Inject
    lateinit var gameStats: GameStats

    @Inject
    lateinit var momentsHelper: MomentsObserverRegistrar

    /**
     * Only READ_EXTERNAL_STORAGE is checked; share also depends on it.
     */
    private fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Runs once the view is laid out, because loadMoments sizes tiles from the root view's width.
     */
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
            // sets canAct again.
            shareLauncher.launch(MomentsLauncherUtils.createShareIntent(shareText, selectedUris))
        }
    }

    /**
     * Called on adapter load errors; for example, errors at 0 s, 2 s and 6 s after a sync trigger
     * syncs only at 6 s, since each sync resets the 5000 ms window.
     */
    private fun syncIfStale() {
        if (System.currentTimeMillis() - lastSyncTime > 5000) {
            Log.d(logTag, "Sync triggered because image not found")
            lastSyncTime = System.currentTimeMillis()
            syncWithMediaStore()
        }
    }

    /**
     * Empties the view model's parked selection; onCreateView calls it after reading the selection
     * back, and onSaveInstanceState calls it before storing, so a selection never carries over
     * into a second recreation.
     */
    private fun clearSavedSelection() {
        momentsViewModel.saveMediaSelected().clear()
        momentsViewModel.saveMediaItems().clear()
        momentsViewModel.saveMediaUris().clear()
        momentsViewModel.saveHasSelection(false)
    }

    /**
     * The true flag asks MediaStore to move the items to trash, and the system shows the user a
     * confirmation before it does.
     */
    private fun requestDelete() {
        val pendingIntent: PendingIntent = MediaStore.createTrashRequest(requireContext().contentResolver, selectedUris, true)
        val request = IntentSenderRequest.Builder(pendingIntent).build()
        deleteLauncher.launch(request)
    }

    /**
     * On success the items are marked with trash state 1, and restore later marks them 0; the
     * selection is cleared whatever the result.
     */
    private fun onDeleteResult(result: ActivityResult) {
        canAct = true
        if (result.resultCode == Activity.RESULT_OK) {
            // Items were deleted successfully
            momentsViewModel.updateTrashState(selectedUris.map { it.toString() }, 1)
            // The snackbar's undo restores the same selectedUris list.
            requireBinding.container.showTrashSnackbar()
            gameStats.incrementCount("mo_del")
        }
        mMyMomentsAdapter.clearSelection()
    }

    /**
     * The viewer reads these three extras; the package name may be null.
     */
    private fun openViewer(momentImageUri: String, momentType: Int, momentPackageName: String?) {
        val intent = Intent(context, MediaViewerActivity::class.java).apply {
            putExtra("package_name_tag", momentPackageName)
            putExtra("media_uri_key", momentImageUri)
            putExtra("media_type_key", momentType)
        }
        requireContext().startActivity(intent)
    }

    /**
     * Sets up the grid, registers the moments observer and starts the query; called after a
     * permission grant, from checkPermissionAndLoad and from onResume.
     */
    private fun loadMoments() {
        if (DebugFlags.DEBUG) Log.d(logTag, "Load moments")
        needsReload = false
        // Without a package name, or one whose game declares no orientation, the orientation is
        // null, which the span choice treats as a non-landscape game.
        val orientation = packageName?.let {
            MomentsLauncherUtils.getTileOrientation(it, requireContext())
        }

        // Columns: portrait with a landscape game is 1, other portrait cases are 2, landscape with
        // a landscape game is 3 and other landscape cases are 6; portrait also pads the list
        // bottom by the navigation bar height.
        val subColMobile = if (isPortrait) {
            requireBinding.recyclerView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(requireContext()))
            if (orientation == ViewUtils.TileOrientation.LANDSCAPE) {
                1
            } else {
                2
            }
        } else {
            if (orientation == ViewUtils.TileOrientation.LANDSCAPE) {
                3
            } else {
                6
            }
        }

        // Uses the root view's current width, so it needs layout to have happened first, which is
        // why onViewCreated waits for it.
        val (widthPx, heightPx) = MomentsLauncherUtils.calculateTileSize(
            requireContext(),
            requireBinding.root.width,
            subColMobile,
            orientation,
            mMyMomentsAdapter,
            screenType
        )

        mMyMomentsAdapter.tileWidth = widthPx
        mMyMomentsAdapter.tileHeight = heightPx

        val layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            requireBinding.recyclerView.context,
            subColMobile
        )
        requireBinding.recyclerView.layoutManager = layoutManager
        // The check keeps repeated loads from stacking more than one spacing decoration.
        if (requireBinding.recyclerView.itemDecorationCount == 0) {
            requireBinding.recyclerView.addItemDecoration(
                GridSpacingDecoration(requireContext(), R.dimen.padding_3dp).apply {
                    setSpacingScale(1.0)
                }
            )
        }
        // With PREVENT_WHEN_EMPTY, RecyclerView holds back a saved scroll state until the adapter
        // has items to restore it into.
        mMyMomentsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        requireBinding.recyclerView.adapter = mMyMomentsAdapter
        // View type 2 takes one column and every other view type spans the whole row; with 6
        // columns, a non-2 item takes all 6.
        layoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (mMyMomentsAdapter.getItemViewType(position) == 2) {
                    1
                } else {
                    subColMobile
                }
        }

        // A non-empty list is rebuilt through buildMomentDateList and redrawn in full; an empty
        // one shows the empty text, which in landscape gets a start icon and a 350dp width, and
        // clears the adapter's items and selection.
        momentsViewModel.savedMoments.observe(viewLifecycleOwner) { moments ->
            moments?.let {
                Log.d(logTag, "Moments List count " + it.size + " for package: " + packageName)
                if (it.isNotEmpty()) {
                    requireBinding.emptyText.visibility = View.GONE
                    requireBinding.recyclerView.visibility = View.VISIBLE
                    val items = MomentsLauncherUtils.buildMomentDateList(it)
                    mMyMomentsAdapter.items = items
                    mMyMomentsAdapter.notifyDataSetChanged()
                } else {
                    if (!isPortrait) {
                        requireBinding.emptyText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_no_moments_default,
                            0,
                            0,
                            0
                        )
                        requireBinding.emptyText.layoutParams =
                            (requireBinding.emptyText.layoutParams as ConstraintLayout.LayoutParams).apply {
                                width = resources.getDimensionPixelSize(R.dimen.size_350dp)
                            }
                    }
                    requireBinding.emptyText.visibility = View.VISIBLE
                    requireBinding.recyclerView.visibility = View.GONE
                    mMyMomentsAdapter.items.clear()
                    mMyMomentsAdapter.clearSelection()
                }
            }
        }

        // The filter preference chooses between a fresh query and the cache; with a null package
        // name neither runs and nothing is queried.
        if (gmPreferenceManager.isMomentsFilterEnabled()) {
            packageName?.let {
                momentsViewModel.getSavedMoments(it)
            }
        } else {
            packageName?.let {
                momentsViewModel.getSavedMomentsFromCache(it)
            }
        }

        // A restored selection is sent to the toolbar view model again, with its count and the
        // selection mode flag.
        if (hasSelection) {
            canAct = true
            toolbarViewModel.scoreData.value = mMyMomentsAdapter.selectedItems.size
            toolbarViewModel.errorData.value = true
        }

        // Adapter callbacks
        mMyMomentsAdapter.selectionModeListener = { selectionState ->
            canAct = true
            hasSelection = selectionState
            if (1 == screenType) {
                // With screen type 1 the toolbar flag is the opposite of the selection mode.
                toolbarViewModel.setFlag(!selectionState)
            }
            toolbarViewModel.errorData.value = selectionState
        }

        mMyMomentsAdapter.selectionCountListener = { selectedCount ->
            toolbarViewModel.scoreData.value = selectedCount
        }

        mMyMomentsAdapter.onLoadError = {
            syncIfStale()
        }

        // The clicked position must hold a MediaItem; the cast throws for any other item type.
        mMyMomentsAdapter.onItemEvent = { _, position ->
            val moment = mMyMomentsAdapter.items[position] as MomentDataListItem.MediaItem
            openViewer(moment.uri, moment.type, packageName)
        }

        // Runs at most once per 5000 ms, and skips the refresh when there is no package name.
        mMyMomentsAdapter.onEmptyDuration = {
            if (System.currentTimeMillis() - lastRefreshTime > 5000) {
                lastRefreshTime = System.currentTimeMillis()
                CoroutineScope(Dispatchers.Main).launch {
                    if (DebugFlags.DEBUG) Log.d(logTag, "syncSRDuration")
                    packageName?.let {
                        momentsViewModel.setSRDuration(requireContext().applicationContext, it)
                    }
                }
            }
        }
    }

    /**
     * Opened from the title of the permission-denied card, so the user can grant storage access by
     * hand.
     */
    private fun openAppSettings() {
        Intent().also { intent ->
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:com.motorola.gamemode")
            startActivity(intent)
        }
    }

    /**
     * Shows the rationale dialog if the user refused before, and otherwise asks directly; both
     * paths end at permissionLauncher.
     */
    fun requestPermission() {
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

    /**
     * The denied card replaces both the list and the empty text; onResume hides it again once the
     * permission is granted.
     */
    private fun showPermissionDenied() {
        requireBinding.apply {
            cardView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyText.visibility = View.GONE
            titleText.setOnClickListener { openAppSettings() }
        }
    }

    private fun showPermissionRationale() {
        // Not cancelable, so the only way out of the dialog is continue, which asks for the
        // permission again.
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

    /**
     * An extension on View so the snackbar attaches to the view it is called on, here the
     * container.
     */
    private fun View.showTrashSnackbar() {
        Snackbar.make(
            this,
            R.string.moved_to_trash,
            Snackbar.LENGTH_LONG
        ).apply {
            setAction(R.string.undo) {
                // Shares the canAct guard, so repeated taps on undo start only one restore
                // request.
                if (canAct) {
                    canAct = false
                    requestRestore()
                }
            }
            // The action text color is read from the theme attribute colorPrimaryInverse rather
            // than from a fixed color.
            val typedValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.colorPrimaryInverse, typedValue, true)
            setActionTextColor(typedValue.data)
            (view.findViewById(R.id.snackbar_action) as TextView).isAllCaps = false
            show()
        }
    }

    /**
     * Runs on the main dispatcher; a null packageName is passed on as it is.
     */
    private fun syncWithMediaStore() {
        CoroutineScope(Dispatchers.Main).launch {
            momentsViewModel.syncMediaStoreWithSRDatabase(requireContext().applicationContext, packageName)
        }
    }

    /**
     * The false flag takes the same URIs back out of trash.
     */
    private fun requestRestore() {
        val pendingIntent: PendingIntent = MediaStore.createTrashRequest(requireContext().contentResolver, selectedUris, false)
        val request = IntentSenderRequest.Builder(pendingIntent).build()
        restoreLauncher.launch(request)
    }

    /**
     * The selection is not cleared here, because onDeleteResult already cleared it.
     */
    private fun onRestoreResult(result: ActivityResult) {
        canAct = true
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d(logTag, "Items restore")
            momentsViewModel.updateTrashState(selectedUris.map { it.toString() }, 0)
        }
    }

    /**
     * Order matters: the adapter is built, the parked selection is copied into it, and only then
     * is the view model copy cleared.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_moment, container, false)
        // Paired with unregisterObservers in onDestroyView.
        momentsHelper.registerObservers(requireContext())
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
            requireActivity().isInMultiWindowMode
        mMyMomentsAdapter = MomentsAdapter(requireContext())
        mMyMomentsAdapter.run {
            selected.clear()
            selectedItems.clear()
            selected.putAll(momentsViewModel.saveMediaSelected())
            selectedItems.addAll(momentsViewModel.saveMediaItems())
        }
        selectedUris.addAll(momentsViewModel.saveMediaUris().map { Uri.parse(it) })
        hasSelection = momentsViewModel.saveHasSelection()
        clearSavedSelection()
        mMyMomentsAdapter.setHasSelection(hasSelection)
        // screenType is already set because onAttach runs before onCreateView.
        requireBinding.downloadBinding.setSelected(1 == screenType)
        requireBinding.downloadBinding.setActionHandler(this)
        requireBinding.downloadBinding.lifecycleOwner = viewLifecycleOwner
        return requireBinding.root
    }

    /**
     * After this, binding is null and any requireBinding call throws, so work queued earlier must
     * not touch the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        selectedUris.clear()
        mMyMomentsAdapter.clearSelection()
        mMyMomentsAdapter.items.clear()
        requireBinding.recyclerView.adapter = null
        requireBinding.unbind()
        binding = null
        momentsHelper.unregisterObservers(requireContext())
    }

    /**
     * Reads package_name_tag, app_name_tag and screen_type; screenType stays 0 when there are no
     * arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        packageName = arguments?.getString("package_name_tag")
        appName = arguments?.getString(APP_NAME_TAG)
        if (arguments != null) {
            screenType = requireArguments().getInt("screen_type")
        }
    }

    /**
     * Marking needsReload here lets onResume load the list if the user grants the permission in
     * settings and comes back.
     */
    override fun onPause() {
        super.onPause()
        if (!hasStoragePermission()) {
            needsReload = true
        }
    }

    /**
     * Hides the denied card before loading, because a grant made in settings does not pass through
     * permissionLauncher.
     */
    override fun onResume() {
        super.onResume()
        if (needsReload && hasStoragePermission()) {
            requireBinding.cardView.visibility = View.GONE
            syncWithMediaStore()
            loadMoments()
        }
    }

    /**
     * Clearing first means a saved state without a selection leaves nothing behind from an earlier
     * save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        clearSavedSelection()
        if (hasSelection) {
            momentsViewModel.saveMediaSelected().putAll(mMyMomentsAdapter.selected)
            momentsViewModel.saveMediaItems().addAll(mMyMomentsAdapter.selectedItems)
            momentsViewModel.saveMediaUris().addAll(selectedUris.map { it.toString() })
            momentsViewModel.saveHasSelection(hasSelection)
        }
    }

    /**
     * With screen type 1, the title is the app name only when both the package and app names are
     * present, and otherwise the all moments string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity ?: return
        if (1 == screenType) {
            toolbarViewModel.messageData.setValue(
                if (packageName != null && appName != null) appName!! else activity!!.getString(R.string.all_moments)
            )
            if (hasSelection) {
                toolbarViewModel.setFlag(false)
            } else {
                toolbarViewModel.settingsData.value = false
            }
            toolbarViewModel.signalDone()
            // In dark mode the light status bar is turned off; otherwise it follows isPortrait.
            val isDarkMode =
                activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            if (isDarkMode) {
                ViewUtils.setLightStatusBar(activity!!.window, false)
            } else {
                ViewUtils.setLightStatusBar(activity!!.window, isPortrait)
            }
        }
        requireBinding.downloadBinding.setViewModel(toolbarViewModel)

        // If the view is already laid out, the load runs now; otherwise the listener waits for the
        // first layout and removes itself, so the load runs only once.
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
                    v.removeOnLayoutChangeListener(this)
                    checkPermissionAndLoad()
                }
            })
        }
    }

    /**
     * Takes a fresh snapshot of the selected URIs and passes the adapter's share type as the share
     * text; while canAct is false, repeated taps do nothing.
     */
    override fun onShare() {
        if (::mMyMomentsAdapter.isInitialized) {
            if (canAct) {
                canAct = false
                selectedUris.clear()
                selectedUris.addAll(mMyMomentsAdapter.getSelectedUris())
                shareSelected(mMyMomentsAdapter.getShareType())
            }
        } else {
            Log.e(logTag, "Share can not be done.Adapter is not initialized")
        }
    }

    /**
     * Only clears the adapter's selection; selectedUris is left as it is.
     */
    override fun onExitSelect() {
        if (::mMyMomentsAdapter.isInitialized) {
            mMyMomentsAdapter.clearSelection()
        } else {
            Log.e(logTag, "Can not exit mutliselect.Adapter is not initialized")
        }
    }

    /**
     * Same guard and snapshot as onShare, then the trash request.
     */
    override fun onDelete() {
        if (::mMyMomentsAdapter.isInitialized) {
            if (canAct) {
                canAct = false
                selectedUris.clear()
                selectedUris.addAll(mMyMomentsAdapter.getSelectedUris())
                requestDelete()
            }
        } else {
            Log.e(logTag, "Delete can not be done.Adapter is not initialized")
        }
    }

    /**
     * logTag is used for every log line here; TAG gives the same value to Java callers.
     */
    companion object {
        private val logTag = DebugFlags.LogTags.getLogTag()

        @JvmField
        val TAG: String = logTag
    }
}
