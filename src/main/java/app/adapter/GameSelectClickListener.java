/*
 * Toggles one row's game-mode selection in ManageGamesAdapter. It flips gameMode on the AppDetail
 * at the stored position and reports the package name and new state to onSelectionChanged if set.
 * It then asks the adapter to rebind the row so its look follows the new state.
 */
package app.adapter;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GameSelectClickListener implements View.OnClickListener {
    public final ManageGamesAdapter adapter;
    public final int position;

    public GameSelectClickListener(ManageGamesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ManageGamesAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList<AppDetail> arrayList = this$0.games;
        // The stored position must still index games; if the list has shrunk since this row was
        // bound, get throws.
        arrayList.get(this.position).gameMode = !arrayList.get(this.position).gameMode;
        Function2<? super String, ? super Boolean, Unit> function2 = this$0.onSelectionChanged;
        if (function2 != null) {
            function2.invoke(arrayList.get(this.position).packageName,
                    Boolean.valueOf(arrayList.get(this.position).gameMode));
        }
        this$0.notifyItemChanged(this.position);
    }
}
