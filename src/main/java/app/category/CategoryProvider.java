/*
 * Defines the contract for looking up an app's category by package name and user, and the value
 * object every lookup returns. Implementations fill CategoryResult with a numeric category code
 * and an icon source string. The local provider answers from resource lists and package checks,
 * while the store provider fetches the app's store page. Results compare and hash by all four
 * fields, and toString renders the code as a readable constant name.
 */
package app.category;

import app.collections.Hashing;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class CategoryProvider {

    /**
     * This is the compiled form of a Kotlin suspend function: the return value is either the
     * CategoryResult or the coroutine-suspended marker, and a suspended call later delivers its
     * result through the continuation.
     */
    public abstract Object getCategory(String packageName, int userId, Continuation<? super CategoryResult> continuation);

    public static final class CategoryResult {

        public final String packageName;

        public final int userId;

        // 1 game, 2 entertainment, 3 video chat, 4 query store, anything else other
        public int category;

        /**
         * The providers in this package set this to an image URL taken from the store page, or to
         * "retry", "not_found" or an empty string.
         */
        public String iconSrc;

        public CategoryResult(int userId, int category, String packageName, String iconSrc) {
            // Both string arguments are checked here, so a null package name or icon source throws
            // at construction rather than later in equals or hashCode.
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(iconSrc, "iconSrc");
            this.packageName = packageName;
            this.userId = userId;
            this.category = category;
            this.iconSrc = iconSrc;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CategoryResult)) {
                return false;
            }
            CategoryResult categoryResult = (CategoryResult) obj;
            if (!Intrinsics.areEqual(this.packageName, categoryResult.packageName)) {
                return false;
            }
            if (this.userId != categoryResult.userId) {
                return false;
            }
            if (this.category != categoryResult.category) {
                return false;
            }
            return Intrinsics.areEqual(this.iconSrc, categoryResult.iconSrc);
        }

        @Override
        public final int hashCode() {
            // Combines the same four fields that equals compares, so equal results produce equal
            // hashes.
            return this.iconSrc.hashCode() + Hashing.step(this.category, Hashing.step(this.userId, this.packageName.hashCode() * 31, 31), 31);
        }

        @Override
        public final String toString() {
            int category = this.category;
            // Starts from the name for code 4 so the empty case 4 branch keeps it. Codes 1 to 3
            // overwrite it, and any other value, including 0, becomes CATEGORY_OTHER.
            String name = "CATEGORY_QUERY_STORE";
            switch (category) {
                case 1:
                    name = "CATEGORY_GAME";
                    break;
                case 2:
                    name = "CATEGORY_ENTERTAINMENT";
                    break;
                case 3:
                    name = "CATEGORY_VIDEO_CHAT";
                    break;
                case 4:
                    break;
                default:
                    name = "CATEGORY_OTHER";
                    break;
            }
            return "packageName: " + this.packageName + " userId: " + this.userId + " category: " + name + " iconSrc:" + this.iconSrc;
        }
    }
}
