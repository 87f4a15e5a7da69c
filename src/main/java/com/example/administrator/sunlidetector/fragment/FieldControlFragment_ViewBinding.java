/*
 * Does for FieldControlFragment what ButterKnife.bind does: the constructor finds
 * field_control_list in the inflated view and assigns it to the fragment. unbind clears the target
 * first, so a second call throws, and then nulls that field.
 */
package com.example.administrator.sunlidetector.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;

public class FieldControlFragment_ViewBinding implements Unbinder {
  private FieldControlFragment target;

  @UiThread
  public FieldControlFragment_ViewBinding(FieldControlFragment target, View source) {
    this.target = target;

    target.fieldControlList = Utils.findRequiredViewAsType(source, R.id.field_control_list, "field 'fieldControlList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldControlList = null;
  }
}
