/*
 * Immutable value holder for one game entry: id, provider and rank, URL, title, categories,
 * description, icon and orientation. Equality, hashing and the string form all cover every one of
 * the nine fields, so two entries equal in each field behave the same as set members or map keys.
 */
package app.moments;

import app.collections.Hashing;
import java.util.Set;

import catalog.GameCatalog.Category;
import catalog.GameCatalog.GameSnackOrientation;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreGame {
   public final Set<Category> category;
   public final String desc;
   public final String icon;
   public final String id;
   public final GameSnackOrientation orientation;
   public final String provider;
   /**
    * rankInProvider is compared and hashed like the strings but needs no null check, being a
    * primitive.
    */
   public final int rankInProvider;
   public final String title;
   public final String url;

   /**
    * Every argument except rankInProvider and orientation goes through
    * Intrinsics.checkNotNullParameter with its name before any field is set.
    */
   public ExploreGame(String id, String provider, int rankInProvider, String url, String title, Set<? extends Category> category, String desc, String icon, GameSnackOrientation orientation) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(provider, "provider");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(category, "category");
      Intrinsics.checkNotNullParameter(desc, "desc");
      Intrinsics.checkNotNullParameter(icon, "icon");
      this.id = id;
      this.provider = provider;
      this.rankInProvider = rankInProvider;
      this.url = url;
      this.title = title;
      // The cast only narrows the declared element type; equals() compares the set with Set
      // equality, so element order does not matter.
      this.category = (Set<Category>)category;
      this.desc = desc;
      this.icon = icon;
      // orientation is not checked; hashCode() hashes a null orientation as zero.
      this.orientation = orientation;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExploreGame)) {
         return false;
      } else {
         ExploreGame game = (ExploreGame)other;
         // Fields are compared in declaration order and the first difference returns false;
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals(), while
         // orientation is compared by reference.
         if (!Intrinsics.areEqual(this.id, game.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.provider, game.provider)) {
            return false;
         } else if (this.rankInProvider != game.rankInProvider) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, game.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, game.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.category, game.category)) {
            return false;
         } else if (!Intrinsics.areEqual(this.desc, game.desc)) {
            return false;
         } else if (!Intrinsics.areEqual(this.icon, game.icon)) {
            return false;
         } else {
            return this.orientation == game.orientation;
         }
      }
   }

   // combines the hashes of all fields in declaration order
   @Override
   public final int hashCode() {
      // id seeds the hash and is multiplied by 31 first; category is added directly and then
      // multiplied, the other fields go through Hashing.step, and orientation is added last with
      // no multiplier.
      int result = this.id.hashCode() * 31;
      result = Hashing.step(this.provider, result, 31);
      result = Hashing.step(this.rankInProvider, result, 31);
      result = Hashing.step(this.url, result, 31);
      result = Hashing.step(this.title, result, 31);
      result = (this.category.hashCode() + result) * 31;
      result = Hashing.step(this.desc, result, 31);
      result = Hashing.step(this.icon, result, 31);
      return (this.orientation == null ? 0 : this.orientation.hashCode()) + result;
   }

   @Override
   public final String toString() {
      // Produces, for example, ExploreGame(id=a, provider=p, rankInProvider=3, url=u, title=t,
      // category=[...], desc=d, icon=i, orientation=null), with the category set in its own
      // toString() form.
      String id = this.id;
      String provider = this.provider;
      int rankInProvider = this.rankInProvider;
      String url = this.url;
      String title = this.title;
      Set category = this.category;
      String desc = this.desc;
      String icon = this.icon;
      GameSnackOrientation orientation = this.orientation;
      StringBuilder builder = new StringBuilder("ExploreGame(id=");
      builder.append(id);
      builder.append(", provider=");
      builder.append(provider);
      builder.append(", rankInProvider=");
      builder.append(rankInProvider);
      builder.append(", url=");
      builder.append(url);
      builder.append(", title=");
      builder.append(title);
      builder.append(", category=");
      builder.append(category);
      builder.append(", desc=");
      builder.append(desc);
      builder.append(", icon=");
      builder.append(icon);
      builder.append(", orientation=");
      builder.append(orientation);
      builder.append(")");
      return builder.toString();
   }
}
