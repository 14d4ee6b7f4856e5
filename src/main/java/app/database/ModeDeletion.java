/*
 * Reusable Room statement that deletes a package's mode_table rows for one user. Callers bind the
 * package name first and the user id second.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ModeDeletion extends SharedSQLiteStatement {
    public ModeDeletion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM mode_table WHERE package_name = ? and userid =?";
    }
}
