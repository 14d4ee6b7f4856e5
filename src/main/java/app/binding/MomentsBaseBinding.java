/*
 * Holds the views of the moments screen and its included GameCenterBinding3 as final fields, each
 * stored as given by the constructor from the slots that MomentsBinding maps.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the moments screen. It passes 1 to the ViewDataBinding constructor; downloadBinding is the
 * included binding that MomentsBinding links, refreshes and checks.
 */
public abstract class MomentsBaseBinding extends ViewDataBinding {
  /**
   * MomentsBinding fills this from slot 1, the binding of the multiselect include.
   */
  public final GameCenterBinding3 downloadBinding;

  /**
   * MomentsBinding fills this from slot 7, the permission_group view.
   */
  public final CardView cardView;

  public final ConstraintLayout container;

  /**
   * MomentsBinding fills this from slot 3, the permission_screen view.
   */
  public final ConstraintLayout headerLayout;

  public final TextView emptyText;

  public final RecyclerView recyclerView;

  /**
   * MomentsBinding fills this from slot 6, the permission_screen_button view.
   */
  public final TextView titleText;

  public MomentsBaseBinding(final Object component, final View view,
      final TextView emptyText, final ConstraintLayout container,
      final RecyclerView recyclerView, final GameCenterBinding3 downloadBinding,
      final CardView cardView, final ConstraintLayout headerLayout,
      final TextView titleText) {
    super(component, view, 1);
    this.emptyText = emptyText;
    this.container = container;
    this.recyclerView = recyclerView;
    this.downloadBinding = downloadBinding;
    this.cardView = cardView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }
}
