/*
 * Reusable Room statement that adds one to an app's counter and sets its last_used_time. Callers
 * bind the time to placeholder 1 and the package name to placeholder 2.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class AppCounterUpdate extends SharedSQLiteStatement {
    public AppCounterUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String createQuery() {
        return "UPDATE app_table SET counter = counter + 1 , last_used_time = ? WHERE package_name = ?";
    }
}
