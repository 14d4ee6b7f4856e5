/*
 * Handles a tap on a game entry by passing its package name and app name, in that order, to a
 * two-argument callback. A null callback makes the tap a no-op, and the entry is checked non-null
 * only when the tap happens.
 */
package app.adapter;

import android.view.View;

import app.moments3.GameDetailEntity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GameUninstallClickListener implements View.OnClickListener {
    public final GameDetailEntity item;
    public final Function2 callback;

    public GameUninstallClickListener(GameDetailEntity gameDetailEntity, Function2 function2) {
        this.callback = function2;
        this.item = gameDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        GameDetailEntity gameUninstallItem = this.item;
        Function2 function2 = this.callback;
        Intrinsics.checkNotNullParameter(gameUninstallItem, "$gameUninstallItem");

        if (function2 != null) {
            function2.invoke(gameUninstallItem.packageName, gameUninstallItem.appName);
        }
    }
}
