/*
 * Binding for BotsFragment's list: the constructor finds the ListView by id in the inflated view
 * and assigns it, throwing if it is missing. unbind nulls the field and throws on a second call.
 */
package garvira.com.gifquotes.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;

public class BotsFragment_ViewBinding implements Unbinder {
  private BotsFragment target;

  public BotsFragment_ViewBinding(BotsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    BotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
