package com.motorola.gamemode.ui.launcher.fragment;

import ac.l_2;

import bc.m_2;

import gamemode.ui.list.RadioButtonAdapter;

import app.database.GameModeEntity;

/**
 * Keeps the adapter selection in line with the stored scale factor. With no entity, 100, the
 * original-size item, is selected.
 */
public final class ScalingObserver extends m_2 implements l_2 {

    public ScalingObserver(final DownScalingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    public final DownScalingFragment fragment;
    @Override
    public final Object c(Object value) {
        GameModeEntity gameModeEntity = (GameModeEntity)value;
        // Both branches throw if the fragment's adapter has not been created yet.
        if (gameModeEntity != null) {
            RadioButtonAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.setSelectedId(gameModeEntity.scaleFactor);
                return pb.l_2.a;
            }

            bc.l_2.j("mAdapter");
            throw null;
        } else {
            RadioButtonAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.setSelectedId(100);
                return pb.l_2.a;
            } else {
                bc.l_2.j("mAdapter");
                throw null;
            }
        }
    }
}
