/*
 * Supplies the activity's default view-model creation extras when invoked. MediaViewerActivity
 * passes it to its ViewModelLazy, which asks for these extras only when the view model is first
 * created.
 */
package com.motorola.gamemode.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
