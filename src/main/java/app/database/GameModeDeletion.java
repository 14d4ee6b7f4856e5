package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Removes the game mode row for a package. The table has no user column.
 */
public final class GameModeDeletion extends y1.y_2 {
    public GameModeDeletion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String b() {
        return "DELETE FROM game_mode_table WHERE package_name = ?";
    }
}
