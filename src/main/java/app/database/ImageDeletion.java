package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Removes the image row for a package. The table has no user column.
 */
public final class ImageDeletion extends y1.y_2 {
    public ImageDeletion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final String b() {
        return "DELETE FROM image_table WHERE package_name = ?";
    }
}
