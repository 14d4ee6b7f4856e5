/*
 * Turns each list it receives into a new coroutine LiveData, so every call starts its own
 * AllAppsLoader run with the captured viewModel.
 */
package com.motorola.gamemode.ui;

import androidx.lifecycle.CoroutineLiveDataKt;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Arity-1 function: a LiveData that an AllAppsLoader of the given list and viewModel fills.
 */
public final class AppListLambda extends Lambda implements Function1 {
    public final FreeformAppListViewModel viewModel;

    public AppListLambda(FreeformAppListViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        List it = (List) obj;
        // The 5000 ms timeout keeps the loading block alive that long after the last observer
        // leaves. An observer that returns within that time avoids a restart; otherwise the block
        // is cancelled.
        return CoroutineLiveDataKt.<java.util.ArrayList<FreeformAppListViewModel.FreeformAppDetail>>liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> new AllAppsLoader(this.viewModel, it).load(scope, continuation));
    }
}
