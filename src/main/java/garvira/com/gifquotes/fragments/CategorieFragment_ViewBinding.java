/*
 * Binding for CategorieFragment: the constructor finds the recyclerView by id in the inflated view
 * and sets the fragment's field, failing if no matching view exists. unbind clears both the field
 * and the target, and throws if called again.
 */
package garvira.com.gifquotes.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;

public class CategorieFragment_ViewBinding implements Unbinder {
  private CategorieFragment target;

  public CategorieFragment_ViewBinding(CategorieFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategorieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
