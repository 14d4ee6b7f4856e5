/*
 * Reusable Room statement that deletes every image_table row for one package. The package name is
 * bound to its single placeholder.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ImageDeletion extends SharedSQLiteStatement {
    public ImageDeletion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM image_table WHERE package_name = ?";
    }
}
