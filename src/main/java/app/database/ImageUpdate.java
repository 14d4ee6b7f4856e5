package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Binds an ImageEntity to the update: three SET values, then the package key at index 4.
 */
public final class ImageUpdate extends y1.i {
    public ImageUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void d(c2.g_2 statement, Object obj) {
        String str=((ImageEntity)obj).packageName;
        if(str==null) {
            statement.t(1);
        } else {
            statement.M(str, 1);
        }

        String str2=((ImageEntity)obj).iconURL;
        if(str2==null) {
            statement.t(2);
        } else {
            statement.M(str2, 2);
        }

        str=((ImageEntity)obj).iconB64;
        if(str==null) {
            statement.t(3);
        } else {
            statement.M(str, 3);
        }

        // The key is the same packageName written at index 1, so the row is matched by its current
        // name.
        str=((ImageEntity)obj).packageName;
        if (str == null) {
            statement.t(4);
        } else {
            statement.M(str, 4);
        }
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `image_table` SET `package_name` = ?,`iconURL` = ?,`iconB64` = ? WHERE `package_name` = ?";
    }
}
