/*
 * Lets the user pick apps in one of two modes taken from the "mode" argument. Mode 1 lists
 * installed games from the game list LiveData, split into recommended and other groups. Mode 2
 * lists a fixed set of freeform apps from resources, with the adapter limited to two picks.
 * onCreate reads the mode, onCreateView builds the list and ties the progress view to loading
 * state, and onActivityCreated sets the title and texts. onPause writes the adapter's selection
 * back, either as games added through GameListManager or as the two freeform preference slots.
 */
package com.motorola.gamemode.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.actvitydetection.DetectionScope
import com.motorola.gamemode.actvitydetection.GameListManager
import com.motorola.gamemode.actvitydetection.database.GameEntity
import com.motorola.gamemode.ui.adapter.ItemAppSelection
import com.motorola.gamemode.ui.adapter.SelectAppListAdapter
import com.motorola.gamemode.util.log.DebugLog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.coroutines.launch

class AppSelectFragment : BlankFragment(), HasSupportFragmentInjector {
    // 1: add game selection, 2: freeform app selection
    private var mListScenario = 0
    private lateinit var mContainerView: ConstraintLayout
    private lateinit var mRecyclerView: RecyclerView
    @Inject lateinit var mSelectAppListAdapter: SelectAppListAdapter
    @Inject lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mGameListManager: GameListManager

    @Inject lateinit var dispatchFragmentInjector: DispatchingAndroidInjector<Fragment>

    companion object {

        private val TAG = DebugLog.getTag()

    }

    /**
     * Runs from onPause, so the current picks are saved whenever the fragment leaves the
     * foreground, not only on an explicit confirm.
     */
    private fun saveSelection() {
        when (mListScenario) {
            2 -> saveFreeformApp()
            1 -> saveGameApp()
        }
    }
    /**
     * Pairs package i with name i from two parallel string arrays, so both arrays must list apps
     * in the same order and the name array must not be longer than the package array. It then
     * preselects the stored freeform packages that are still supported.
     */
    private fun setupFreeformSelection() {
        mSelectAppListAdapter.setMaxSelection(2)
        val pkgList = resources.getStringArray(R.array.supported_freeform_pkg)
        val appNameList = resources.getStringArray(R.array.supported_freeform_name)
        val supportAppList = ArrayList<ItemAppSelection>()
        for (i in appNameList.indices) {
            val pkg = pkgList[i]
            val appName = appNameList[i]
            supportAppList.add(ItemAppSelection(pkg, appName))
        }


        val freeformList = ArrayList<ItemAppSelection>()
        val freeformAppAtGMPreference = mGMPreferenceManager.getFreeformApps()
        val freeformPkg1 = freeformAppAtGMPreference.first
        val freeformPkg2 = freeformAppAtGMPreference.second
        if (!freeformPkg1.isNullOrBlank()) {
            // indexOf gives -1 when the stored package is not in the supported array, and that
            // slot is then written to preferences as null, e.g. stored (A, B) with A unsupported
            // becomes (null, B).
            val freeformIndex1 = pkgList.indexOf(freeformPkg1)
            if (freeformIndex1 == -1) {
                mGMPreferenceManager.setFreeformApps(null, freeformPkg2)
            } else {
                val pkg = pkgList[freeformIndex1]
                val appName = appNameList[freeformIndex1]
                freeformList.add(ItemAppSelection(pkg, appName))
            }
        }
        if (!freeformPkg2.isNullOrBlank()) {
            val freeformIndex2 = pkgList.indexOf(freeformPkg2)
            if (freeformIndex2 == -1) {
                mGMPreferenceManager.setFreeformApps(freeformPkg1, null)
            } else {
                val pkg = pkgList[freeformIndex2]
                val appName = appNameList[freeformIndex2]
                freeformList.add(ItemAppSelection(pkg, appName))
            }
        }
        mSelectAppListAdapter.setSelectedApps(freeformList)
        mSelectAppListAdapter.setAppList(supportAppList, false)
        // This method also runs from onResume, so the adapter is reattached with fresh
        // preselection each time the fragment resumes.
        mRecyclerView.adapter = mSelectAppListAdapter
    }

    /**
     * Rebuilds the whole list on every emission of the game list and shows only installed
     * packages.
     */
    private fun setupGameSelection() {
        mRecyclerView.adapter = mSelectAppListAdapter
        // The fragment is the lifecycle owner here, and onDestroyView removes this observer.
        mGameListManager.getGameList().observe(this, Observer<List<GameEntity>> {
            val freeFormListLiveData = ArrayList<GameEntity>()
            val suggestedList = ArrayList<GameEntity>()
            val normalList = ArrayList<GameEntity>()
            val blackListedGames = resources.getStringArray(R.array.apps_blackListed)
            it.forEach { gameEntity ->
                if (mGameListManager.isAppInstalled(gameEntity.packageName)) {
                    when {
                        // Checked first, so an entry with status 0 is never displayed, even when
                        // its category is 0.
                        gameEntity.status == 0 -> freeFormListLiveData.add(
                            gameEntity
                        )
                        // Blacklisted packages are dropped, and the rest are split so that
                        // category 0 goes to the recommended group and any other category goes to
                        // the normal group.
                        !blackListedGames.contains(gameEntity.packageName) -> when (gameEntity.category) {
                            0 -> suggestedList.add(gameEntity)
                            else -> normalList.add(gameEntity)
                        }
                    }
                }
            }

            val gameList = getSortedAppList(suggestedList, getString(R.string.recommended_category))
            // The normal group gets an "other" header only when a recommended group exists; with
            // no suggested games, the normal games appear with no header at all.
            val title = when (suggestedList.isEmpty()) {
                true -> ""
                else -> getString(R.string.other_category)
            }
            gameList.addAll(getSortedAppList(normalList, title))

            mSelectAppListAdapter.setAppList(gameList)
            mSelectAppListAdapter.notifyDataSetChanged()
        })
    }


    /**
     * Needs mContainerView inflated and mListScenario already read in onCreate.
     */
    private fun setupRecyclerView() {
        mRecyclerView = mContainerView.findViewById(R.id.rv_game_list)
        when (mListScenario) {
            1 -> setupGameSelection()
            2 -> setupFreeformSelection()
        }
    }

    private fun getSortedAppList(gameListMap: List<GameEntity>, title: String): ArrayList<ItemAppSelection> {
        if (gameListMap.isEmpty()) {
            return arrayListOf()
        }
        val gameList = ArrayList<ItemAppSelection>()
        gameListMap.forEach {
            val system = it.packageName
            val appName = mGameListManager.getAppName(it.packageName)!!
            gameList.add(ItemAppSelection(system, appName))
        }
        // sortedWith returns a new list, so the ArrayList is cleared and refilled to keep
        // returning a mutable ArrayList.
        val gameListSorted = gameList.sortedWith(AppNameComparator())
        gameList.clear()
        gameList.addAll(gameListSorted)
        if (title.isNotBlank()) {
            gameList.add(0, ItemAppSelection("", "group://$title"))
        }
        return gameList
    }
    

    /**
     * Maps the selection, in its order, onto the two preference slots, and blank packages become
     * null. For example, a single pick P stores (P, null) and no pick stores (null, null).
     */
    private fun saveFreeformApp() {
        val newFreeformAppSelection = mSelectAppListAdapter.getSelectedApps()
        val maxCapacity = 2
        // Pad with empty entries so both freeform slots are written
        val newPkgSet = maxCapacity - newFreeformAppSelection.size
        // With more than two picks, newPkgSet is negative, no padding is added and only the first
        // two picks are stored.
        if (newPkgSet >= 1) {
            for (i in 1..newPkgSet) {
                newFreeformAppSelection.add(ItemAppSelection("", ""))
            }
        }
        val freeformPkg1 = newFreeformAppSelection[0].packageName.takeIf { it.isNotBlank() }
        val freeformPkg2 = newFreeformAppSelection[1].packageName.takeIf { it.isNotBlank() }
        mGMPreferenceManager.setFreeformApps(freeformPkg1, freeformPkg2)
    }

    /**
     * Launches one coroutine per selected package on DetectionScope, so onPause returns without
     * waiting for addGame. Nothing is removed here, so deselected games are not changed.
     */
    private fun saveGameApp() {
        val newGames = mSelectAppListAdapter.getSelectedApps()
        if (newGames.isNotEmpty()) {
            newGames.forEach {
                DetectionScope.scope.launch {
                    mGameListManager.addGame(it.packageName)
                }
            }

        }
    }

    /**
     * Removes both LiveData observers registered with the fragment as owner, and clears the
     * description and disclaimer that mode 2 sets.
     */
    override fun onDestroyView() {
        mGameListManager.getLoadingComplete().removeObservers(this)
        mGameListManager.getGameList().removeObservers(this)
        setDescription(null)
        setDisclaimer(null)
        super.onDestroyView()
    }

    override fun onPause() {
        saveSelection()
        super.onPause()
    }

    /**
     * Reloads the freeform list on every resume, so it reflects the preferences just saved by
     * onPause; together with onCreateView, the first display builds it twice.
     */
    override fun onResume() {
        super.onResume()
        if (mListScenario == 2) {
            setupFreeformSelection()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContainerView =
            inflater.inflate(R.layout.fragment_game_list, container, false) as ConstraintLayout
        setupRecyclerView()
        val fab = (mContainerView.findViewById(R.id.add_fab) as FloatingActionButton)
        val progressView = mContainerView.findViewById<ConstraintLayout>(R.id.progress_view)
        fab.b()
        // Loading state drives the progress overlay, and onDestroyView removes this observer.
        mGameListManager.getLoadingComplete().observe(this, ProgressVisibilityObserver(progressView))
        return mContainerView.rootView
    }

    /** Returns the [DispatchingAndroidInjector] for child fragments. */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchFragmentInjector

    /**
     * Injection runs before super.onAttach, so the injected fields are ready for onCreate and
     * later callbacks.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_select_menu, menu)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        when (mListScenario) {
            1 -> setActionBarTitle(R.string.add_game_list_fragment_title, homeAsUpEnabled = false)
            // Mode 2 also sets the description and disclaimer texts, which onDestroyView clears.
            2 -> {
                setActionBarTitle(
                    R.string.app_shortcut_fragment_title,
                    homeAsUpEnabled = false
                )
                setDescription(getString(R.string.pref_des_app_shortcut))
                setDisclaimer(getString(R.string.disclaimer_pip))
            }
        }
    }

    /**
     * When close_activity is true, this adds a back callback tied to this fragment's lifecycle.
     * While active, the callback handles the back press by finishing the whole activity, so the
     * fragment is not popped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = arguments
        if (b != null) {
            mListScenario = b.getInt("mode", 0)
            val finish = b.getBoolean("close_activity")
            if (finish) {
                val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
                onBackPressedDispatcher.addCallback(this) {
                    activity!!.finish()
                }
            }
        }
        // Without this call, onCreateOptionsMenu is not invoked and the menu is not inflated.
        setHasOptionsMenu(true)
    }
}
