/*
 * Sets GifsFragment.recyclerView from the inflated layout when ButterKnife.bind runs, and clears
 * it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package garvira.com.gifquotes.fragments.gifs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;

public class GifsFragment_ViewBinding implements Unbinder {
  private GifsFragment target;

  public GifsFragment_ViewBinding(GifsFragment target, View source) {
    this.target = target;

    // Throws at once if the layout has no R.id.recyclerView or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GifsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
