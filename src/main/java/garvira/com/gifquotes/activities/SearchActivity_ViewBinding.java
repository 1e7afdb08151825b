package garvira.com.gifquotes.activities;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity activity;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;
        activity.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.searchView = null;
    }
}
