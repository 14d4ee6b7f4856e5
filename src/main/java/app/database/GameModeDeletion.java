/*
 * Reusable Room statement that deletes every game_mode_table row for one package. The package name
 * is bound to its single placeholder.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class GameModeDeletion extends SharedSQLiteStatement {
    public GameModeDeletion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM game_mode_table WHERE package_name = ?";
    }
}
