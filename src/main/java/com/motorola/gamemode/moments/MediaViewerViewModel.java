package com.motorola.gamemode.moments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.moments3.MomentsEntity;
import com.motorola.gamemode.moments.database.MomentsRepository;

import java.util.List;

public final class MediaViewerViewModel extends ViewModel {
    public final MomentsRepository momentsRepository;
    public boolean isFirstLoad = true;
    public final MutableLiveData<List<MomentsEntity>> moments = new MutableLiveData<>();
    public int mediaIndex = 0;
    public long momentTimestamp = 0;
    public String packageName;
    /*
     * Player state kept across the viewer being recreated: the uri on screen, whether playback
     * runs, and the item index and position it was at.
     */
    public String mediaUri;
    public boolean autoPlay = true;
    public int lastPosition = 0;
    public long lastPlayTime = 0;

    /**
     * The repository is the only required argument; a null one throws before any field is set, so
     * every instance holds a non-null repository.
     */
    public MediaViewerViewModel(MomentsRepository momentsRepository) {
        Intrinsics.checkNotNullParameter(momentsRepository, "momentsRepository");
        this.momentsRepository = momentsRepository;
    }

    public final MomentsRepository getMOmentsRepo() {
        return this.momentsRepository;
    }
}
