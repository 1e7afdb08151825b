/*
 * Binds the three views of a bots list row into a BotsAdapter.ViewHolder and clears them again.
 * The constructor looks each view up by id in the row and casts it to the field's type, failing if
 * any is absent. unbind nulls the same fields once; a second call throws because the target
 * reference is already cleared.
 */
package garvira.com.gifquotes.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ui.RalewayTextView;

public class BotsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BotsAdapter.ViewHolder target;

  public BotsAdapter$ViewHolder_ViewBinding(BotsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", RalewayTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", RalewayTextView.class);
  }

  @Override
  public void unbind() {
    BotsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
  }
}
