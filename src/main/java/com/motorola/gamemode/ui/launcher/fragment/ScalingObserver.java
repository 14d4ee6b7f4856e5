/*
 * Applies the package's stored settings to the fragment's radio selection whenever settingsData
 * changes. A stored entity selects its scaleFactor, and a null value falls back to id 100, the
 * first option. The fragment's adapter must exist first, or UninitializedPropertyAccessException
 * is thrown. It returns Unit because it is called as a Kotlin Function1.
 */
package com.motorola.gamemode.ui.launcher.fragment;

import gamemode.ui.list.RadioButtonAdapter;

import app.database.GameModeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScalingObserver extends Lambda implements Function1 {

    public ScalingObserver(final DownScalingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    public final DownScalingFragment fragment;
    @Override
    public final Object invoke(Object value) {
        GameModeEntity gameModeEntity = (GameModeEntity)value;
        if (gameModeEntity != null) {
            RadioButtonAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.setSelectedId(gameModeEntity.scaleFactor);
                return Unit.INSTANCE;
            }

            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        } else {
            RadioButtonAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.setSelectedId(100);
                return Unit.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
    }
}
