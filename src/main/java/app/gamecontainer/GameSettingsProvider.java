/*
 * Serves the same single-card row as GameContainerProvider, built by its RowBuilder, over the
 * caller's projection or the default one when that is null or empty; only the log messages and
 * containerType, 1 here, differ.
 */
package app.gamecontainer;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

public final class GameSettingsProvider extends GameModeProvider {
    public static final String tag;
    public static final int containerType;

    static {
        boolean debug = DebugFlags.DEBUG;
        tag = DebugFlags.LogTagHelper.getLogTag();
        containerType = 1;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final String[] getDefaultProjection() {
        return GameModeProvider.DEFAULT_PROJECTION;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final MatrixCursor getCursor(String[] projection) {
        // DEBUG is read once and the local is reused for both log calls.
        boolean debug = DebugFlags.DEBUG;
        String logTag = tag;
        if (debug) {
            Log.d(logTag, "getGameSettingsContainer, projection=" + projection);
        }
        String[] tmpProjection = projection;
        if (tmpProjection == null || tmpProjection.length == 0) {
            tmpProjection = GameModeProvider.DEFAULT_PROJECTION;
        }
        if (debug) {
            Log.d(logTag, "tmpProjection=" + tmpProjection);
        }
        MatrixCursor matrixCursor = new MatrixCursor(tmpProjection);
        String containerTag = GameContainerProvider.tag;
        Object[] row = GameContainerProvider.RowBuilder.buildRow(tmpProjection);
        // A null row is skipped, leaving a cursor that has columns but no rows instead of failing
        // in addRow.
        if (row != null) {
            matrixCursor.addRow(row);
        }
        return matrixCursor;
    }
}
