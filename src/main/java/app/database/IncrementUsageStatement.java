/*
 * Reusable Room statement that increments a usage row's counter and sets its last-used time in a
 * single UPDATE. The bind order is last-used time, then package name, then user id. If no row
 * matches, nothing changes.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class IncrementUsageStatement extends SharedSQLiteStatement {
    public IncrementUsageStatement(AppsDatabase appsDatabase) {
        super(appsDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE app_table SET counter = counter + 1 , last_used_time = ? "
                + "WHERE package_name = ? and userid =?";
    }
}
