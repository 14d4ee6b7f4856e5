package app.database;

/**
 * Icon row keyed by package. iconURL and iconB64 are mutable yet feed hashCode, so reassigning
 * them while the entity is stored in a hash-based collection breaks lookup.
 */
public final class ImageEntity {

    public final String packageName;
    public String iconURL;
    public String iconB64;

    public ImageEntity(String packageName, String iconURL,
                       String iconB64) {
        bc.l_2.f(packageName, "packageName");
        bc.l_2.f(iconURL, "iconURL");
        bc.l_2.f(iconB64, "iconB64");
        this.packageName = packageName;
        this.iconURL = iconURL;
        this.iconB64 = iconB64;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageEntity)) return false;
        ImageEntity entity = (ImageEntity) other;
        if (!bc.l_2.b(this.packageName, entity.packageName))
            return false;
        if (!bc.l_2.b(this.iconURL, entity.iconURL)) return false;
        return bc.l_2.b(this.iconB64, entity.iconB64);
    }

    @Override
    public String toString() {
        return e8.b0_2.b(new StringBuilder("ImageEntity(packageName=").append(this.packageName)
                .append(", iconURL=").append(this.iconURL)
                .append(", iconB64="), this.iconB64, ")");
    }

    @Override
    public int hashCode() {
        // Adds iconB64's hash to the combined packageName and iconURL hash, which starts from
        // packageName.hashCode() * 31.
        return this.iconB64.hashCode() + r1.z_2.a(this.iconURL, this.packageName.hashCode() * 31, 31);
    }
}
