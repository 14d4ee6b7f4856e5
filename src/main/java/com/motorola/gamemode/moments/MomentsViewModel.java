package com.motorola.gamemode.moments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.moments2.MomentsBatchUpdaterKt;
import app.moments2.MomentsGameOnLoaderKt;
import app.moments2.MomentsPackageLoaderKt;

import app.moments3.MomentsEntity;
import com.motorola.gamemode.moments.database.MomentsRepository;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds the loaded moments plus selection state. onCleared empties both selection collections and
 * resets isLoading so nothing carries over.
 */
public final class MomentsViewModel extends ViewModel {
  public final ArrayList<String> packageNames;
  public final HashSet<Integer> selectedIds;
  public final HashMap<Integer, Integer> selectionMap;
  public final MomentsRepository momentsRepository;
  public boolean isLoading = false;
  public final MutableLiveData<List<MomentsEntity>> moments = new MutableLiveData<>();
  // The loaders fill moments; the moments screen observes it under this name.
  public final MutableLiveData<List<MomentsEntity>> savedMoments = moments;

  public MomentsViewModel(MomentsRepository momentsRepository) {
    Intrinsics.checkNotNullParameter(momentsRepository, "momentsRepository");
    this.momentsRepository = momentsRepository;
    HashMap<Integer, Integer> observableInfoMomentsMap = new HashMap<>();
    this.selectionMap = observableInfoMomentsMap;
    this.selectedIds = new HashSet<>();
    this.packageNames = new ArrayList<>();
  }

  @Override // androidx.lifecycle.ViewModel
  public final void onCleared() {
    this.selectionMap.clear();
    this.selectedIds.clear();
    this.isLoading = false;
  }

  public final void loadMoments(int i, List list) {
    // Tied to viewModelScope, which is cancelled when this model is cleared; the list and i are
    // handed to MomentsBatchUpdater as given.
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MomentsBatchUpdaterKt.updateMoments(this, list, i, c));
  }

  public final MomentsRepository getMOmentsRepo() {
    return this.momentsRepository;
  }

  /**
   * Collects the package's moments taken in game time into moments while viewModelScope lives;
   * each change of moments_table emits again.
   */
  public final void getSavedMoments(String packageName) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MomentsGameOnLoaderKt.getMomentsForPackageGameOn(packageName, this, c));
  }

  /**
   * Collects every stored moment of the package into moments, whether taken in game time or not.
   */
  public final void getSavedMomentsFromCache(String packageName) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MomentsPackageLoaderKt.getMomentsForPackage(packageName, this, c));
  }

  /**
   * Sets the trash state of the given uris (1 trashed, 0 restored); loadMoments does the update.
   */
  public final void updateTrashState(List<String> uris, int state) {
    loadMoments(state, uris);
  }

  // Refreshes the stored durations of the package's screen recordings from MediaStore.
  public final void setSRDuration(Context context, String packageName) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> this.momentsRepository.syncSRDuration(context, packageName, c));
  }

  // Brings trash states in line with MediaStore and drops entries whose media is gone.
  public final void syncMediaStoreWithSRDatabase(Context context, String packageName) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> this.momentsRepository.syncWithMediaStore(context, packageName, c));
  }

  /*
   * The selection kept across the moments screen being recreated: the selected positions with
   * their ids, the selected ids, the selected uris and whether a selection is showing.
   */
  public final HashMap<Integer, Integer> saveMediaSelected() {
    return this.selectionMap;
  }

  public final HashSet<Integer> saveMediaItems() {
    return this.selectedIds;
  }

  public final ArrayList<String> saveMediaUris() {
    return this.packageNames;
  }

  public final boolean saveHasSelection() {
    return this.isLoading;
  }

  public final void saveHasSelection(boolean hasSelection) {
    this.isLoading = hasSelection;
  }
}
