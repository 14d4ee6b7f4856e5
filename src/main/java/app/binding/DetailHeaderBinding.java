/*
 * Holds the views of a detail header as final fields: a ConstraintLayout root, three images, a
 * nested ConstraintLayoutBinding, a content layout, a list and two texts. The caller passes all of
 * them in, and none is changed afterward.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailHeaderBinding {
  public final ImageView avatarImage;

  public final ImageView bannerImage;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayoutBinding innerBinding;

  public final ImageView iconImage;

  public final RecyclerView listView;

  public final ConstraintLayout root;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Each argument is stored as given, with no null or type check.
   */
  public DetailHeaderBinding(final ConstraintLayout root,
      final ImageView avatarImage, final ImageView bannerImage,
      final ImageView iconImage, final ConstraintLayoutBinding innerBinding,
      final ConstraintLayout contentLayout, final RecyclerView listView,
      final TextView titleText, final TextView subtitleText) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.iconImage = iconImage;
    this.innerBinding = innerBinding;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
