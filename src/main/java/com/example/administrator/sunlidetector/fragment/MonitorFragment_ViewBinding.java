/*
 * Does for MonitorFragment what ButterKnife.bind does: the constructor finds five views in the
 * inflated layout by id and assigns them to the fragment's fields, failing if a view is missing.
 * unbind clears the target first, so a second call throws, then nulls each field so the fragment
 * holds no views after onDestroyView.
 */
package com.example.administrator.sunlidetector.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class MonitorFragment_ViewBinding implements Unbinder {
  private MonitorFragment target;

  @UiThread
  public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
    this.target = target;

    target.calendarText = Utils.findRequiredViewAsType(source, R.id.calendar_text, "field 'calendarText'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.my_ListView, "field 'myListView'", ListView.class);
    target.LinLayout = Utils.findRequiredViewAsType(source, R.id.Lin_layout, "field 'LinLayout'", LinearLayout.class);
    target.LinLoad = Utils.findRequiredViewAsType(source, R.id.Lin_load, "field 'LinLoad'", LinearLayout.class);
    // LinLoad1 is looked up as a PercentLinearLayout to match the declared type of the field.
    target.LinLoad1 = Utils.findRequiredViewAsType(source, R.id.Lin_load1, "field 'LinLoad1'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarText = null;
    target.myListView = null;
    target.LinLayout = null;
    target.LinLoad = null;
    target.LinLoad1 = null;
  }
}
