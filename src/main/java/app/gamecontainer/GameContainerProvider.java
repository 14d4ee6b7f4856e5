/*
 * Answers provider queries with a one-row MatrixCursor describing a single card. getCursor picks
 * the columns, either the caller's projection or the default when that is null or empty, and
 * RowBuilder.buildRow fills the row through GameModeProvider.CardBuilder from fixed string and
 * drawable resources, a content URI and literal values. A build flag selects between two
 * description strings. GameSettingsProvider reuses the same row builder.
 */
package app.gamecontainer;

import android.database.MatrixCursor;
import android.util.Log;

import app.gamemode.system.BuildFlags;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

public final class GameContainerProvider extends GameModeProvider {
    public static final String tag;
    /**
     * Set to 2 here and to 1 in GameSettingsProvider.
     */
    public static final int containerType;

    static {
        boolean debug = DebugFlags.DEBUG;
        tag = DebugFlags.LogTagHelper.getLogTag();
        containerType = 2;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final String[] getDefaultProjection() {
        return GameModeProvider.DEFAULT_PROJECTION;
    }

    public static final class RowBuilder {
        /**
         * The returned array must hold one value per column of tmpProjection, since
         * MatrixCursor.addRow rejects a row of any other length; callers pass the same array they
         * built the cursor with.
         */
        public static Object[] buildRow(String[] tmpProjection) {
            Intrinsics.checkNotNullParameter(tmpProjection, "tmpProjection");
            String authority = GameModeProvider.authority;
            return GameModeProvider.CardBuilder.build(tmpProjection, R.string.moto_game_secondary_title,
                    BuildFlags.hasMotoMidRam ? R.string.moto_game_secondary_desc_for_lite : R.string.moto_game_secondary_desc,
                    R.drawable.ic_motogame, 0, 0,
                    "content://com.motorola.gamemode.launcher.provider/gamecontainer/game", R.string.app_description,
                    GameModeProvider.ContainerKind.GAME_MODE, R.drawable.ic_motogame,
                    R.drawable.ic_motogame, R.drawable.ic_hero_card_image, R.string.moto_hero_card_title,
                    R.string.moto_hero_card_subtext, R.string.moto_hero_card_button_text, 3, 0, null, null, 0, null, 0,
                    0, 536608768).toArray();
        }
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final MatrixCursor getCursor(String[] projection) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "getCursorGameContainer");
        }
        String[] tmpProjection = projection;
        // A null or empty projection falls back to the default columns, so the cursor always has
        // columns to match the row.
        if (tmpProjection == null || tmpProjection.length == 0) {
            tmpProjection = GameModeProvider.DEFAULT_PROJECTION;
        }
        MatrixCursor matrixCursor = new MatrixCursor(tmpProjection);
        matrixCursor.addRow(RowBuilder.buildRow(tmpProjection));
        return matrixCursor;
    }
}
