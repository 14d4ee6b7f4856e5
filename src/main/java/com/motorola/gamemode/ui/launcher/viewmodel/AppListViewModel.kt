package com.motorola.gamemode.ui.launcher.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.adapter.AppDetail
import app.gamemode.AppListProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import gamemode.launcher.flow.AppListCollector

/**
 * AppListViewModel holds the list of apps and filters it by the current search query.
 *
 * Uses LiveData to allow observation.
 */
class AppListViewModel(val gameListManager: AppListProvider) : ViewModel() {

    private val allApps = MutableLiveData<ArrayList<AppDetail>>()
    private var searchQuery: String = ""
    val filteredApps: LiveData<ArrayList<AppDetail>> = allApps
    @JvmField var pendingQuery: String = ""
    private var collectJob: Job? = null

    fun getAllApps(context: Context, queryText: String) {
        // The query is kept in a field that emit reads on every list; the collector started by
        // an earlier call is cancelled so only one collector runs.
        searchQuery = queryText
        collectJob?.cancel()
        collectJob = viewModelScope.launch(Dispatchers.Default) {
            AppListProvider.getAllApps(gameListManager).asFlow().distinctUntilChanged().collect(AppListCollector(object :
                FlowCollector<ArrayList<AppDetail>> {
                override suspend fun emit(value: ArrayList<AppDetail>) {
                    // A blank query keeps the full list, otherwise only apps whose name contains it
                    allApps.postValue(if (!searchQuery.isBlank()) {
                        // Matching ignores case, so "war" matches "Tower War". The result is a new
                        // list, and the provider's list is not changed.
                        ArrayList(value.filter {
                            it.appName.contains(searchQuery, true)
                        })
                    } else {
                        value
                    })
                }
            }, this@AppListViewModel, context))
        }
    }
}
