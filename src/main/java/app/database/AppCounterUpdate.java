package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Adds one to counter and stamps the time in one statement. The first placeholder is the time and
 * the second is the package. Matches that package's rows for every user.
 */
public final class AppCounterUpdate extends y1.y_2 {
    public AppCounterUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String b() {
        return "UPDATE app_table SET counter = counter + 1 , last_used_time = ? WHERE package_name = ?";
    }
}
