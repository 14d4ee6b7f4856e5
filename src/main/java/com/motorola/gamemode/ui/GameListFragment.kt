/*
 * Lists the user's games in a recycler view, with an add button and a progress view that follow
 * the manager's loading state. onCreateView inflates the layout, wires the list and delete flow
 * through setupRecyclerView, then observes loading state through ProgressObserver. The list and
 * loading observers both use the fragment itself as lifecycle owner, and onDestroyView removes
 * them by hand. A delete tap opens a confirmation dialog whose positive button launches deleteGame
 * in the app coroutine scope. Dependencies are injected in onAttach, before any other callback
 * reads the injected fields.
 */
package com.motorola.gamemode.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.AppCoroutineScope
import com.motorola.gamemode.actvitydetection.GameListManager
import com.motorola.gamemode.common.log.DebugLog
import com.motorola.gamemode.ui.adapter.AppListAdapter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.coroutines.launch
import java.util.ArrayList
import javax.inject.Inject

class GameListFragment : BlankFragment(), HasSupportFragmentInjector {

    companion object {
        private val TAG = DebugLog.logTag()
    }

    @Inject
    lateinit var mApplistAdapter: AppListAdapter

    @Inject
    lateinit var mGameListManager: GameListManager

    @Inject
    lateinit var dispatchFragmentInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var mContainerView: ConstraintLayout
    private lateinit var mRecyclerView: RecyclerView

    private fun setupRecyclerView(fab: FloatingActionButton, progressView: ConstraintLayout) {
        val emptyListView: ConstraintLayout = mContainerView.findViewById(R.id.empty_list_layout)

        mRecyclerView = mContainerView.findViewById(R.id.rv_game_list)
        // The height is worked out from inherited screen and header measurements. For example, a
        // screen y of 2000, a header of 300 and an extra height of 100 give 1800.
        mRecyclerView.layoutParams = mRecyclerView.layoutParams.apply {
            val r = getScreenSize()
            val y = r.y - getHeaderHeight() + getExtraHeight()
            height = y
        }
        // The listener receives a package name and only opens the confirmation dialog, so nothing
        // is deleted without the user agreeing.
        mApplistAdapter.setOnDeleteListener {
            if (DebugLog.isDebugEnabled()) Log.d(TAG, "setOnClickListener: delete $it")
            showConfirmationDialog(it)
        }
        mRecyclerView.adapter = mApplistAdapter

        // The owner is the fragment, not its view, so the subscription would outlive a destroyed
        // view unless onDestroyView removed it.
        mGameListManager.getGameList().observe(
            this,
            Observer {
                val pkgList = ArrayList<String>()
                // A null or empty list leaves the add button and progress view as the loading
                // observer last set them. For example, entries marked deleted 0 and 1 yield one
                // package.
                if (!it.isNullOrEmpty()) {
                    fab.hide()
                    progressView.visibility = View.GONE
                    // Only entries that are not marked as deleted are listed
                    for (item in it) {
                        if (item.deleted == 0) {
                            pkgList.add(item.packageName)
                        }
                    }
                }
                // This check runs before the two blank items are appended, so the empty view
                // depends only on real packages. The adapter therefore always gets at least two
                // items.
                if (pkgList.isEmpty())
                    emptyListView.visibility = View.VISIBLE
                else
                    emptyListView.visibility = View.GONE
                // Add two empty items at the end of the list
                pkgList.apply {
                    add("")
                    add("")
                }
                mApplistAdapter.setPackageList(pkgList)
                mApplistAdapter.notifyDataSetChanged()
            }
        )
    }

    private fun removeGame(pkgName: String) {
        // The delete runs on an app-wide scope, so it finishes even if the fragment goes away. The
        // refreshed list then comes back through the game-list observer.
        AppCoroutineScope.scope.launch {
            mGameListManager.deleteGame(pkgName)
        }
    }

    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    private fun showConfirmationDialog(pkgName: String) {
        val label = mGameListManager.getAppLabel(pkgName)
        // The dialog needs a context, so this throws if the fragment is no longer attached.
        val context = context!!
        val alertDialogBuilder = AlertDialog.Builder(context).apply {
            setTitle(R.string.app_remove_alert_title)
            setMessage(getString(R.string.app_remove_alert_msg, label))
            setCancelable(true)
            setNegativeButton(R.string.app_remove_alert_cancel, NoOpClickListener)
            setPositiveButton(R.string.app_remove_alert_ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    removeGame(pkgName)
                }
            })
        }
        val dialog = alertDialogBuilder.create().apply {
            show()
        }
        // The dialog's buttons are only available after show(), which is why the caps change comes
        // after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            isAllCaps = false
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            isAllCaps = false
        }
    }

    override fun onDestroyView() {
        mGameListManager.getGameList().removeObservers(this)
        mGameListManager.getLoadingState().removeObservers(this)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without being attached, so rootView at the end returns this same
        // layout.
        mContainerView = inflater.inflate(R.layout.fragment_game_list, container, false) as ConstraintLayout

        setupTitle(R.string.game_list_fragment_title, showBack = false)

        val fab = mContainerView.findViewById<FloatingActionButton>(R.id.add_fab)
        val progressView: ConstraintLayout = mContainerView.findViewById(R.id.progress_view)
        setupRecyclerView(fab, progressView)

        fab.setOnClickListener {
            if (DebugLog.isDebugEnabled()) Log.d(TAG, "setOnClickListener: add more")
            Bundle().let {
                // The value 1 under "mode" is passed unchanged to the app selection destination.
                it.putInt("mode", 1)
                findNavController().navigate(R.id.appSelectFragment, it)
            }
        }
        // Each loading-state change toggles the add button and progress view together through
        // ProgressObserver.
        mGameListManager.getLoadingState().observe(
            this,
            ProgressObserver(
                fab,
                progressView
            )
        )
        return mContainerView.rootView
    }

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach so that later lifecycle callbacks see the
        // injected fields.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When close_activity is set, back presses finish the whole activity while this
            // fragment is active. This replaces the usual back navigation.
            if (it.getBoolean("close_activity")) {
                requireActivity().apply {
                    onBackPressedDispatcher.addCallback(this@GameListFragment) {
                        activity!!.finish()
                    }
                }
            }
        }
    }

    /**
     * Child fragments get their injection from this injector.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchFragmentInjector
    }

    private class ProgressObserver(
        private val fab: FloatingActionButton,
        private val progressView: ConstraintLayout
    ) :
        Observer<Boolean> {
        /**
         * false shows both the add button and the progress view, and true hides both. The same two
         * views are also hidden by the list observer when games exist.
         */
        override fun onChanged(isComplete: Boolean) {
            if (isComplete) {
                fab.hide()
                progressView.visibility = View.GONE
            } else {
                fab.show()
                progressView.visibility = View.VISIBLE
            }
        }
    }
}
