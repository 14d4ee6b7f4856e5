package com.motorola.gamemode.moments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.moments2.MomentsBatchUpdater;

import app.moments3.MomentsEntity;
import momentsdata.MomentsRepository;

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
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MomentsBatchUpdater(this, list, i, null));
  }
}
