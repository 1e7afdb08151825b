package garvira.com.gifquotes.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View source) {
        this.activity = activity;
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.mViewPager = null;
        activity.tabLayout = null;
    }
}
