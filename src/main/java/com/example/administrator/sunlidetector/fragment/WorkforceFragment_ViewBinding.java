/*
 * Wires WorkforceFragment's annotated fields and click handler to views in the inflated layout.
 * The constructor looks up each required view by id, assigns it to the fragment field, and routes
 * clicks on Lin_load1 and finish to onViewClicked through debouncing listeners; unbind reverses
 * all of this and may run only once.
 */
package com.example.administrator.sunlidetector.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;
import com.haibin.calendarview.CalendarView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class WorkforceFragment_ViewBinding implements Unbinder {
  private WorkforceFragment target;

  private View linLoad1View;

  private View finishView;

  @UiThread
  public WorkforceFragment_ViewBinding(final WorkforceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // and fields must stay in step.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.text_month, "field 'textMonth'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.my_ListView, "field 'myListView'", ListView.class);
    target.LinLayout = Utils.findRequiredViewAsType(source, R.id.Lin_layout, "field 'LinLayout'", LinearLayout.class);
    target.LinLoad = Utils.findRequiredViewAsType(source, R.id.Lin_load, "field 'LinLoad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Lin_load1, "field 'LinLoad1' and method 'onViewClicked'");
    target.LinLoad1 = Utils.castView(view, R.id.Lin_load1, "field 'LinLoad1'", PercentLinearLayout.class);
    // The click views are kept here because unbind needs them to remove listeners after the
    // fragment's fields are nulled.
    linLoad1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkforceFragment target = this.target;
    // target doubles as the already-unbound flag: it is cleared first, so a second unbind fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.textMonth = null;
    target.myListView = null;
    target.LinLayout = null;
    target.LinLoad = null;
    target.LinLoad1 = null;

    linLoad1View.setOnClickListener(null);
    linLoad1View = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
