package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Binds an ImageEntity to the insert. Indices 1 to 3 follow the column order in b().
 */
public final class ImageInsertion extends y1.j_2 {
    public ImageInsertion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void d(c2.g_2 statement, Object obj) {
        String str = ((ImageEntity) obj).packageName;
        if (str == null) {
            statement.t(1);
        } else {
            statement.M(str, 1);
        }

        String str2 = ((ImageEntity) obj).iconURL;
        if (str2 == null) {
            statement.t(2);
        } else {
            statement.M(str2, 2);
        }

        String str3 = ((ImageEntity) obj).iconB64;
        if (str3 == null) {
            statement.t(3);
        } else {
            statement.M(str3, 3);
        }
    }

    /**
     * OR ABORT: on a constraint conflict the insert fails and the existing row is left unchanged.
     */
    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `image_table` (`package_name`,`iconURL`,`iconB64`) VALUES (?,?,?)";
    }
}
