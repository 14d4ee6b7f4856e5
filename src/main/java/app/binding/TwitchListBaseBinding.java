package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the Twitch list screen. It passes 0 to the ViewDataBinding constructor and holds four views,
 * none from an include.
 */
public abstract class TwitchListBaseBinding extends ViewDataBinding {
  public final TextView errorText;

  public final ProgressBar progressBar;

  public final Spinner spinner;

  public final RecyclerView twitchList;

  public TwitchListBaseBinding(final Object component, final View view,
      final TextView errorText, final ProgressBar progressBar,
      final Spinner spinner, final RecyclerView twitchList) {
    super(component, view, 0);
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.twitchList = twitchList;
  }
}
