/*
 * Binds WelcomeActivity's single PercentLinearLayout field to the view with id welcome_lin,
 * searching under the window's decor view by default, and clears that field on unbind.
 */
package com.example.administrator.sunlidetector.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PercentLinearLayout.
    target.welcomeLin = Utils.findRequiredViewAsType(source, R.id.welcome_lin, "field 'welcomeLin'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeLin = null;
  }
}
