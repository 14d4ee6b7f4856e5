/*
 * Holds settings for one app package: a package name fixed at construction plus public mutable
 * fields for two flags, a toolbar position and two control strings. The constructor fills every
 * mutable field with a default, and equality, hashing and the string form cover all seven fields.
 */
package gamemode.entity;

import java.util.Objects;

public final class GameEntity {
    /**
     * The only final field; the other six are public and mutable, so changing one on an instance
     * held in a hash-based set or map key changes its hash.
     */
    public final String packageName;

    public int isGame;

    public int isWhitelisted;

    public int toolbarXPosition;

    public int toolbarYPosition;

    public String vbControls;

    public String alControls;

    /**
     * A new entity starts with both flags at 2, both toolbar coordinates at -1 and the default
     * control strings, so two entities built for the same package are equal until a field is
     * changed.
     */
    public GameEntity(final String pkgName) {
        packageName = pkgName;
        isGame = 2;
        isWhitelisted = 2;
        toolbarXPosition = -1;
        toolbarYPosition = -1;
        vbControls = "0,0,0,0,2,2,3,0";
        alControls = "2";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GameEntity)) return false;
        final GameEntity that = (GameEntity) o;
        if (!Objects.equals(packageName, that.packageName)) return false;
        if (this.isGame != that.isGame) return false;
        if (this.isWhitelisted != that.isWhitelisted) return false;
        if (this.toolbarXPosition != that.toolbarXPosition) return false;
        if (this.toolbarYPosition != that.toolbarYPosition) return false;
        if (!Objects.equals(this.vbControls, that.vbControls)) return false;
        if (!Objects.equals(this.alControls, that.alControls)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Dereferences packageName, vbControls and alControls directly, so hashing needs all three
        // non-null, although equals accepts nulls through Objects.equals.
        int result = packageName.hashCode();
        result = 31 * result + isGame;
        result = 31 * result + isWhitelisted;
        result = 31 * result + toolbarXPosition;
        result = 31 * result + toolbarYPosition;
        result = 31 * result + vbControls.hashCode();
        result = 31 * result + alControls.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GameEntity(pkgName=" + packageName + ", isGame="
                + isGame + ", isWhitelisted=" + isWhitelisted + ", toolbarXPosition=" +
                toolbarXPosition + ", toolbarYPosition=" + toolbarYPosition
                + ", vbControls=" + vbControls + ", alControls=" + alControls + ")";
    }
}
