/*
 * Reusable Room statement that deletes the usage row for one package and user. The package name is
 * bound first and the user id second. If no row matches, nothing is deleted.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAppUsageStatement extends SharedSQLiteStatement {
    public DeleteAppUsageStatement(AppsDatabase appsDatabase) {
        super(appsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM app_table WHERE package_name = ? and userid =?";
    }
}
