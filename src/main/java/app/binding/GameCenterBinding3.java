/*
 * Abstract binding for a toolbar screen with three image buttons and a title; it holds the view
 * model, selected flag and action handler that subclasses bind through the abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.moments.ActionHandler;
import gamemode.launcher.flow.StateViewModel;

public abstract class GameCenterBinding3 extends ViewDataBinding {
   public StateViewModel mViewModel;
   public Boolean mSelected;
   public ActionHandler mActionHandler;
   public final ImageView firstButton;
   public final ImageView secondButton;
   public final ImageView thirdButton;
   public final MaterialToolbar toolbar;
   public final TextView titleView;

   public GameCenterBinding3(Object bindingComponent, View root, ImageView firstButton, ImageView secondButton, ImageView thirdButton, MaterialToolbar toolbar, TextView titleView) {
      // The 2 passed to the base reserves two observed-data slots, which MultiSelectBinding fills
      // with the score data in slot 0 and the error data in slot 1.
      super(bindingComponent, root, 2);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.toolbar = toolbar;
      this.titleView = titleView;
   }

   public abstract void refresh();

   public abstract void setActionHandler(ActionHandler actionHandler);

   public abstract void setSelected(Boolean selected);

   public abstract void setViewModel(StateViewModel viewModel);
}
