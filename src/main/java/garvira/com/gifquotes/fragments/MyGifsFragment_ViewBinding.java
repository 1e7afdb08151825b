/*
 * Connects MyGifsFragment's four bound fields (pager, tabs, login area, login button) to views in
 * the inflated layout by id, throwing with the field name if an id is missing or the view has the
 * wrong type. unbind nulls all four fields and refuses a second call.
 */
package garvira.com.gifquotes.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import garvira.com.gifquotes.R;

public class MyGifsFragment_ViewBinding implements Unbinder {
  private MyGifsFragment target;

  public MyGifsFragment_ViewBinding(MyGifsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
  }

  @Override
  public void unbind() {
    MyGifsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's fields are null, so any code that reaches them later must check
    // first, as setupPager does for mViewPager.
    target.mViewPager = null;
    target.tabLayout = null;
    target.loginLayout = null;
    target.fbLoginButton = null;
  }
}
