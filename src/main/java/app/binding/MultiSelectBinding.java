/*
 * Binds a view model's score and error LiveData, a selected flag and an action handler to a
 * toolbar with three image buttons and a title. Setters and LiveData changes raise bits in
 * mDirtyFlags and request a pass. executeBindings() takes and clears the flags under the lock,
 * then updates only the views whose bits are set. The title shows the score as text, and the
 * toolbar is visible only while both selected and the error value are true. Button clicks come
 * back through ClickCallback instances that call _internalCallbackOnClick() with ids 1 to 3.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.gamemode.R;

import app.moments.ActionHandler;
import callback.ClickCallback;
import gamemode.launcher.flow.StateViewModel;

public final class MultiSelectBinding extends GameCenterBinding3 implements ClickCallback.ClickHandler {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 1 score data, 2 error data, 8 selected, 16 view model, 32 action handler, 64 first
    * pass. Starts all set so hasPendingBindings() is true before the first executeBindings().
    */
   public long mDirtyFlags = -1L;
   public final ClickCallback thirdClickListener;
   public final ClickCallback secondClickListener;
   public final ClickCallback firstClickListener;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.multiselect_container, 5);
   }

   public MultiSelectBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private MultiSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The toolbar comes from slot 0, the buttons from slots 1, 4 and 3, and the title from slot
      // 2; slot 5 is the container registered in sViewsWithIds.
      super(bindingComponent, root, (ImageView)bindings[1], (ImageView)bindings[4], (ImageView)bindings[3], (MaterialToolbar)bindings[0], (TextView)bindings[2]);
      ConstraintLayout multiselectContainer = (ConstraintLayout)bindings[5];
      this.firstButton.setTag((Object)null);
      this.secondButton.setTag((Object)null);
      this.thirdButton.setTag((Object)null);
      this.toolbar.setTag((Object)null);
      this.titleView.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // Each ClickCallback carries the id that _internalCallbackOnClick() switches on: 1 for the
      // first button, 2 for the second, 3 for the third.
      this.thirdClickListener = new ClickCallback(this, 3);
      this.secondClickListener = new ClickCallback(this, 2);
      this.firstClickListener = new ClickCallback(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void _internalCallbackOnClick(int id) {
      // The handler is read at click time, so a handler set after the listeners are attached still
      // receives clicks, which is why bit 32 from setActionHandler() is checked by no view update.
      // With no handler, or an id other than 1 to 3, the click is ignored.
      if (id != 1) {
         if (id != 2) {
            if (id == 3) {
               ActionHandler handler = this.mActionHandler;
               boolean hasHandler;
               if (handler != null) {
                  hasHandler = true;
               } else {
                  hasHandler = false;
               }

               if (hasHandler) {
                  handler.onThirdClick();
               }
            }
         } else {
            ActionHandler handler = this.mActionHandler;
            boolean hasHandler;
            if (handler != null) {
               hasHandler = true;
            } else {
               hasHandler = false;
            }

            if (hasHandler) {
               handler.onSecondClick();
            }
         }
      } else {
         ActionHandler handler = this.mActionHandler;
         boolean hasHandler;
         if (handler != null) {
            hasHandler = true;
         } else {
            hasHandler = false;
         }

         if (hasHandler) {
            handler.onFirstClick();
         }
      }

   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The ids are the ones the setters pass to notifyPropertyChanged.
      if (variableId == 1) {
         setViewModel((StateViewModel) variable);
      } else if (variableId == 4) {
         setSelected((Boolean) variable);
      } else if (variableId == 8) {
         setActionHandler((ActionHandler) variable);
      } else {
         return false;
      }
      return true;
   }

   @Override
   public final void executeBindings() {
      // Copying and zeroing the flags inside the lock lets changes that arrive during this pass
      // raise new bits and schedule another pass instead of being lost.
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      Boolean selected = this.mSelected;
      StateViewModel viewModel = this.mViewModel;
      // Mask 90 is bits 2, 8, 16 and 64, everything the toolbar depends on; mask 81 is bits 1, 16
      // and 64, everything the title depends on; 91 is their union. For example, a score change
      // alone leaves flags at 1, so 1 & 90 is 0 and only the title is recomputed.
      long toolbarFlags = dirtyFlags & 90L;
      boolean textChanged = false;
      boolean showToolbar;
      // A null selected counts as false, as does a null error value below.
      if (toolbarFlags != 0L && selected != null) {
         showToolbar = selected;
      } else {
         showToolbar = false;
      }

      Boolean error = null;
      String scoreText;
      int toolbarVisibility;
      if ((dirtyFlags & 91L) != 0L) {
         if ((dirtyFlags & 81L) != 0L) {
            MutableLiveData<Integer> scoreData;
            // With no view model, null is passed to both LiveData registrations and the title gets
            // null text.
            if (viewModel != null) {
               scoreData = viewModel.scoreData;
            } else {
               scoreData = null;
            }

            // Registers scoreData under slot 0, which onFieldChange() maps to bit 1.
            this.updateLiveDataRegistration(0, scoreData);
            Integer score;
            if (scoreData != null) {
               score = scoreData.getValue();
            } else {
               score = null;
            }

            if (score != null) {
               scoreText = score.toString();
            } else {
               scoreText = null;
            }
         } else {
            scoreText = null;
         }

         if (toolbarFlags != 0L) {
            MutableLiveData<Boolean> errorData;
            if (viewModel != null) {
               errorData = viewModel.errorData;
            } else {
               errorData = null;
            }

            // Registers errorData under slot 1, which onFieldChange() maps to bit 2.
            this.updateLiveDataRegistration(1, errorData);
            if (errorData != null) {
               error = errorData.getValue();
            }

            // Example: selected true and error true give View.VISIBLE, while selected true with
            // error false or null gives View.GONE.
            boolean visible = showToolbar & (error == null ? false : error);
            if (toolbarFlags != 0L) {
               dirtyFlags |= visible ? 256L : 128L;
            }

            if (!visible) {
               toolbarVisibility = View.GONE;
            } else {
               toolbarVisibility = View.VISIBLE;
            }
         } else {
            // The VISIBLE default in these branches is never applied, because the toolbar is only
            // touched when a bit of mask 90 is set.
            toolbarVisibility = View.VISIBLE;
         }
      } else {
         scoreText = null;
         toolbarVisibility = View.VISIBLE;
      }

      // Bit 64 is set only by invalidateAll(), so the listeners are attached once per full pass.
      if ((dirtyFlags & 64L) != 0L) {
         this.firstButton.setOnClickListener(this.firstClickListener);
         this.secondButton.setOnClickListener(this.secondClickListener);
         this.thirdButton.setOnClickListener(this.thirdClickListener);
      }

      if ((dirtyFlags & 90L) != 0L) {
         this.toolbar.setVisibility(toolbarVisibility);
      }

      // The returns inside this block leave executeBindings() entirely, so this must stay the last step.
      if ((dirtyFlags & 81L) != 0L) {
         TextView titleView = this.titleView;
         CharSequence text = titleView.getText();
         // Nothing is done when the new text is the same object as the shown text, or when both
         // are null or empty; otherwise the characters are compared. Example: score 42 gives "42",
         // and if the title already shows "42" the loop reaches the end and the method returns,
         // while a shown "7" differs in length and the text is replaced.
         if (scoreText != text && (scoreText != null || text.length() != 0)) {
            if ((Object)scoreText instanceof Spanned) {
               if (scoreText.equals(text)) {
                  return;
               }
            } else {
               // only update the text when its characters differ
               compare: {
                  if ((scoreText == null) == (text == null)) {
                     if (scoreText != null) {
                        int length = scoreText.length();
                        if (length == text.length()) {
                           int index = 0;
                           while (true) {
                              if (index >= length) {
                                 break compare;
                              }

                              if (scoreText.charAt(index) != text.charAt(index)) {
                                 break;
                              }

                              ++index;
                           }
                           textChanged = true;
                        } else {
                           textChanged = true;
                        }
                     }
                  } else {
                     textChanged = true;
                  }
               }

               if (!textChanged) {
                  return;
               }
            }

            titleView.setText(scoreText);
         }
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // 64 forces a full first pass: listeners, toolbar and title are all set on the next executeBindings().
         this.mDirtyFlags = 64L;
      }

      this.requestRebind();
   }

   // registration 0 is the score data, registration 1 the error data
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only change id 0 from either LiveData raises a bit, and returning true reports that this
      // binding needs another pass.
      boolean changed = false;
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }

         LiveData errorData = (LiveData)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      }

      LiveData scoreData = (LiveData)object;
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   /**
    * refresh() does nothing here; rebinding happens only through the setters, LiveData changes and
    * invalidateAll().
    */
   @Override
   public final void refresh() {
   }

   @Override
   public final void setActionHandler(ActionHandler actionHandler) {
      // Each setter stores the value, raises its bit, calls notifyPropertyChanged() with an id and requests a pass
      // with requestRebind().
      this.mActionHandler = actionHandler;
      synchronized(this) {
         this.mDirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(8);
      this.requestRebind();
   }

   @Override
   public final void setSelected(Boolean selected) {
      this.mSelected = selected;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(4);
      this.requestRebind();
   }

   @Override
   public final void setViewModel(StateViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }
}
