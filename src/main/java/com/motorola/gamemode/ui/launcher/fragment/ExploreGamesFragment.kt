/*
 * Shows a three-column grid of web games and switches between online, offline-with-cached-data and
 * no-data views as connectivity changes. onCreateView inflates the binding and registers a network
 * monitor whose callbacks post runnables to the main handler. onViewCreated sets up the toolbar
 * and waits for layout before wiring the list. updateUIOnInternet then decides which views are
 * shown, reading the stored game count on an IO coroutine when offline. The binding is cleared in
 * onDestroyView, so the asynchronous paths check it before touching views.
 */
package com.motorola.gamemode.ui.launcher.fragment

import app.adapter.GameAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import catalog.GameCatalog
import com.google.android.material.snackbar.Snackbar
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.bradanex.BradaNexActivity
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.GameCenterBinding
import com.motorola.gamemode.ui.launcher.GridSpacingDecoration
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.hilt.ExploreGamesHiltBase
import app.hilt.ExploreGamesListObserver
import app.hilt.ExploreGamesRefreshTask
import launcher.FeaturedGamesObserver
import app.hilt.H5GameLaunchAction
import launcher.RecommendedGamesObserver
import device.support.NetworkMonitor
import gamemode.launcher.flow.StateViewModel
import app.stats.H5GameStats

@AndroidEntryPoint
class ExploreGamesFragment : ExploreGamesHiltBase() {

  /**
   * Scoped to the hosting activity, so selectedCategories and the loaded lists outlive this
   * fragment's view.
   */
  val exploreViewModel: ExploreGamesViewModel by activityViewModels()
  private val settingsViewModel: StateViewModel by activityViewModels()

  /**
   * Non-null only between onCreateView and onDestroyView; every binding!! access assumes it runs
   * inside that window.
   */
  @JvmField var binding: GameCenterBinding? = null

  /**
   * Built at most once per view and reused for every offline event; it is cleared with the view so
   * the next view anchors a fresh one.
   */
  private var offlineSnackbar: Snackbar? = null

  private lateinit var mNetworkHelper: NetworkMonitor
  @JvmField var isOnline = false

  @Inject
  lateinit var mExploreGamesAdapter: GameAdapter

  /** Counts H5 game launches and the tapped positions. */
  @Inject
  lateinit var gameDataSource: H5GameStats

  /**
   * Callbacks post here, so the connectivity handling runs on the main thread whatever thread the
   * monitor calls back on.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  @SuppressLint("NotifyDataSetChanged")
  private val gameListObserver = ExploreGamesListObserver(this)
  /**
   * Not reset in onDestroyView, so the catalog refresh happens at most once per fragment instance,
   * even across view recreation.
   */
  private var syncDone = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_explore_games,
      container,
      false
    )
    if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
      requireActivity().isInMultiWindowMode
    }

    // Initialize the NetworkHelper.
    mNetworkHelper = NetworkMonitor(requireContext()).apply {
      availableCallback = {
        mainHandler.post(ExploreGamesRefreshTask(this@ExploreGamesFragment))
      }
      lostCallback = {
        mainHandler.post(LostNetworkAction(this@ExploreGamesFragment))
      }
    }.also {
      it.registerCallback(10)
    }

    return binding!!.root
  }

  /**
   * The monitor is unregistered first so no new task can be posted after the queue is cleared;
   * only then is the binding dropped.
   */
  override fun onDestroyView() {
    // Unregister network callbacks before destroying the view
    mNetworkHelper.unregisterCallback()
    // Drop connectivity tasks still queued for this view.
    mainHandler.removeCallbacksAndMessages(null)
    offlineSnackbar = null
    binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Re-reads connectivity on every resume, so the views match the transport state at that moment
    // rather than only the last callback.
    updateUIOnInternet(mNetworkHelper.isTransportAvailable(10))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.appBar.setHeaderTitle(
      resources.getString(R.string.toolbar_title_explore, getString(R.string.games))
    )
    if (isAdded) {
      updateToolbar()
    }
    // Set up the game list once the view has been laid out
    if (view.isLaidOut && !view.isLayoutRequested) {
      setupGameList()
    } else {
      view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          v.removeOnLayoutChangeListener(this)
          setupGameList()
        }
      })
    }
    // Another screen can ask for this toolbar again by publishing this exact string as the title.
    settingsViewModel.titleData.observe(viewLifecycleOwner) { title ->
      if (title == "ExploreGamesFragment") {
        updateToolbar()
      }
    }
  }

  /**
   * Makes this fragment's toolbar the activity's action bar, then pushes flag, settings and
   * message values into the shared view model; the blank title leaves the header text set in
   * onViewCreated as the visible one.
   */
  private fun updateToolbar() {
    if (activity != null) {
      (requireActivity() as AppCompatActivity).setSupportActionBar(binding!!.appBar.toolbar)
      settingsViewModel.setFlag(false)
      settingsViewModel.signalDone()
      settingsViewModel.settingsData.value = true
      settingsViewModel.messageData.value = " "
      (requireActivity() as AppCompatActivity).supportActionBar?.title = " "
    }
  }

  fun updateUIOnInternet(internetAvailable: Boolean) {
    if (DebugFlags.DEBUG) Log.d(TAG, "updateUIOnInternet: connected: $internetAvailable")
    isOnline = internetAvailable
    binding!!.appBar.isEnabled = isOnline
    if (isOnline) {
      // Reset no internet views and remove the snackbar
      binding!!.noInternetView.visibility = View.GONE
      // Triggers the catalog refresh only on the first online state; later reconnects just dismiss
      // the snackbar.
      if (!syncDone) {
        GameCatalog.getInstance(requireContext()).repository
          .refresh(GameCatalog.BrameTiaSource.BRAMETIA)
        syncDone = true
      }
      offlineSnackbar?.dismiss()
    } else {
      // Is the snackbar offline msg required?
      // Check if brametia data has been stored
      exploreViewModel.viewModelScope.launch(Dispatchers.IO) {
        // Uses the view model's application context instead of requireContext, which would throw
        // if the fragment detached while this runs on IO.
        val gameCount = GameCatalog.getInstance(exploreViewModel.getAppContext()).repository.getBraveFenCountFrom(
          GameCatalog.BrameTiaSource.BRAMETIA
        )
        if (DebugFlags.DEBUG) Log.d(TAG, "updateUIOnInternet: total games in db: $gameCount")
        withContext(Dispatchers.Main) {
          // The view may have been destroyed while the count was being read.
          if (binding == null) return@withContext
          // For example, a count of 12 expands the app bar and shows the indefinite snackbar,
          // while a count of 0 collapses the bar and shows the no-internet view.
          if (gameCount != 0) {
            // No need to show NoInternetView, show snackbar
            ViewUtils.expand(binding!!.appBar)
            binding!!.appBar.setExpanded(true)
            binding!!.noInternetView.visibility = View.GONE
            if (offlineSnackbar == null) {
              offlineSnackbar = Snackbar
                .make(binding!!.root, getString(R.string.offline_snackbar_msg), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.offline_reconnect)) {
                  updateUIOnInternet(true)
                }
              offlineSnackbar?.anchorView = binding!!.snackbarAnchor
            }
            // Show the prepared snackbar
            offlineSnackbar?.show()
          } else {
            ViewUtils.collapse(binding!!.appBar)
            // There is no data to show. Show NoInternetView
            // Hide existing offlineSnackbar, if shown
            offlineSnackbar?.dismiss()
            binding!!.appBar.setExpanded(false, false)
            binding!!.noInternetView.visibility = View.VISIBLE
          }
        }
      }
    }
  }

  /**
   * Holds the fragment directly; queued instances are removed in onDestroyView before the view
   * goes away.
   */
  private class LostNetworkAction(private val fragment: ExploreGamesFragment) : Runnable {
    override fun run() {
      // Internet connection lost
      fragment.updateUIOnInternet(false)
    }
  }

  /**
   * Order matters: layout manager and spacing first, then loads and observers, then the adapter
   * and its click callback, and finally a connectivity check against the now-wired views.
   */
  private fun setupGameList() {
    val itemSpacing = GridSpacingDecoration(requireContext(), R.dimen.padding_8dp)

    val numberOfColumns = 3

    binding!!.recyclerView.layoutManager =
      GridLayoutManager(context, numberOfColumns)
    binding!!.recyclerView.addItemDecoration(itemSpacing)

    exploreViewModel.loadFeaturedGames()
    exploreViewModel.featuredGames.observe(viewLifecycleOwner, FeaturedGamesObserver(this))

    exploreViewModel.loadRecommendedGames()
    exploreViewModel.recommendedGames.observe(viewLifecycleOwner, RecommendedGamesObserver(this))

    binding!!.recyclerView.adapter = mExploreGamesAdapter
    mExploreGamesAdapter.gameClickCallback = H5GameLaunchAction(this)

    updateUIOnInternet(mNetworkHelper.isTransportAvailable(10))
  }

  /** Observes the games of the selected categories; index 0 stands for "all categories". */
  fun applyGameSelection(selectedIndices: List<Int>, categories: List<GameCatalog.Category>) {
    val noCategories = emptySet<GameCatalog.Category>()
    val games = if (selectedIndices.contains(0)) {
      exploreViewModel.selectedCategories.clear()
      exploreViewModel.selectedCategories.addAll(noCategories)
      exploreViewModel.getGamesForCategory(noCategories).removeObserver(gameListObserver)
      exploreViewModel.getAllGames()
    } else {
      val selected = ArrayList<GameCatalog.Category>()
      // Indices are sorted so categories keep list order, not tap order, and shifted by one
      // because 0 is "all". For example, [3, 1] with categories [A, B, C] gives [A, C]; an index
      // above categories.size throws.
      for (index in selectedIndices.sorted()) {
        if (index != 0) {
          selected.add(categories[index - 1])
        }
      }
      exploreViewModel.selectedCategories.clear()
      exploreViewModel.selectedCategories.addAll(selected)
      exploreViewModel.getGamesForCategory(noCategories).removeObserver(gameListObserver)
      exploreViewModel.getAllGames().removeObserver(gameListObserver)
      exploreViewModel.getGamesForCategory(selected)
    }
    games.observe(viewLifecycleOwner, gameListObserver)
  }

  /**
   * The id reaches BradaNexActivity as the "game_id" extra.
   */
  fun launchH5Game(gameId: String) {
    if (DebugFlags.DEBUG) Log.d(TAG, "launchH5Game: $gameId")
    val intent = Intent(context, BradaNexActivity::class.java)
    intent.putExtra("game_id", gameId)
    context?.startActivity(intent)
  }

  companion object {
    @JvmField val TAG = DebugFlags.getLogTag()
  }
}
