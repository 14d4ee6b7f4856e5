package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Statement that removes the row for one package and user. The package name is bound first, then
 * the user.
 */
public final class DeleteAppUsageStatement extends y1.y_2 {
    public DeleteAppUsageStatement(AppsDatabase appsDatabase) {
        super(appsDatabase);
    }

    @Override
    public final String b() {
        // Both placeholders must be bound.
        return "DELETE FROM app_table WHERE package_name = ? and userid =?";
    }
}
