package com.motorola.gamemode.moments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.moments3.MomentsEntity;
import momentsdata.MomentsRepository;

import java.util.List;

public final class MediaViewerViewModel extends ViewModel {
    public final MomentsRepository momentsRepository;
    public boolean isFirstLoad = true;
    public final MutableLiveData<List<MomentsEntity>> moments = new MutableLiveData<>();
    public int mediaIndex = 0;
    public long momentTimestamp = 0;
    public String packageName;

    /**
     * The repository is the only required argument; a null one throws before any field is set, so
     * every instance holds a non-null repository.
     */
    public MediaViewerViewModel(MomentsRepository momentsRepository) {
        Intrinsics.checkNotNullParameter(momentsRepository, "momentsRepository");
        this.momentsRepository = momentsRepository;
    }
}
