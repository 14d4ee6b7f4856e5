/*
 * Reacts to each change of the fragment's game-settings entity by moving the radio selection of
 * the fragment's adapter. A present entity selects its highPerformanceState and a null entity
 * selects id 0. ObserverAdapter wraps it so LiveData can call it, and
 * PerformanceModeFragment.adapter must already be set, otherwise each branch throws.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import android.util.Log;

import gamemode.ui.list.RadioButtonAdapter;

import app.database.GameModeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntityObserverFunction extends Lambda implements Function1 {
    /**
     * The fragment is kept rather than its adapter, so each call reads whatever adapter the
     * fragment holds at that moment.
     */
    public final PerformanceModeFragment fragment;

    public EntityObserverFunction(PerformanceModeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        GameModeEntity entity = (GameModeEntity) obj;
        String tag = PerformanceModeFragment.TAG;
        Log.d(tag, "onCreateView; observer onchange entity=" + entity);
        PerformanceModeFragment outer = this.fragment;
        // Null means no settings entity exists for the game yet, and the selection then falls back
        // to id 0.
        if (entity != null) {
            RadioButtonAdapter adapter = outer.adapter;
            if (adapter != null) {
                adapter.setSelectedId(entity.highPerformanceState);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            RadioButtonAdapter adapter = outer.adapter;
            if (adapter != null) {
                adapter.setSelectedId(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
        if (outer.adapter != null) {
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
