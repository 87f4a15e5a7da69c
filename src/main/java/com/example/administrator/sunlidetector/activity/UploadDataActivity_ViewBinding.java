/*
 * Wires UploadDataActivity to its layout: the constructor looks up each required view under a root
 * view, stores typed references in the activity's fields and attaches click listeners that all
 * forward to the activity's single onViewClicked handler, while unbind reverses this. The binding
 * keeps its own references to the six clickable views so it can detach their listeners later,
 * including three views the activity never holds as fields. Construct it after the activity's
 * content view is set, and call unbind at most once.
 */
package com.example.administrator.sunlidetector.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;

public class UploadDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UploadDataActivity target;

  /**
   * Each of these six views is kept so unbind can remove its listener; the last three are not
   * stored on the activity at all.
   */
  private View bindPhotoView;
  private View textTemperView;
  private View textHumidView;
  private View linFloorView;
  private View uploadDataBlackView;
  private View monitorItemButtonView;

  @UiThread
  public UploadDataActivity_ViewBinding(UploadDataActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDataActivity_ViewBinding(final UploadDataActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the tree, and castView throws if the view
    // has another type; the quoted description goes into that error message.
    View view;
    target.linFloorText = Utils.findRequiredViewAsType(source, R.id.lin_floor_text, "field 'linFloorText'", TextView.class);
    target.textNoise = Utils.findRequiredViewAsType(source, R.id.text_noise, "field 'textNoise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_photo, "field 'bindPhoto' and method 'onViewClicked'");
    target.bindPhoto = Utils.castView(view, R.id.bind_photo, "field 'bindPhoto'", ImageView.class);
    bindPhotoView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_temper, "field 'textTemper' and method 'onViewClicked'");
    target.textTemper = Utils.castView(view, R.id.text_temper, "field 'textTemper'", TextView.class);
    textTemperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_humid, "field 'textHumid' and method 'onViewClicked'");
    target.textHumid = Utils.castView(view, R.id.text_humid, "field 'textHumid'", TextView.class);
    textHumidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", TextView.class);
    // Only the listener is bound here, since the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.lin_floor, "method 'onViewClicked'");
    linFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploaddata_black, "method 'onViewClicked'");
    uploadDataBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_item_button, "method 'onViewClicked'");
    monitorItemButtonView = view;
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
    UploadDataActivity target = this.target;
    // Without this guard a second call would throw a NullPointerException on the listener views
    // that are set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linFloorText = null;
    target.textNoise = null;
    target.bindPhoto = null;
    target.textTemper = null;
    target.textHumid = null;
    target.uploadText = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives it does not keep the activity reachable.
    bindPhotoView.setOnClickListener(null);
    bindPhotoView = null;
    textTemperView.setOnClickListener(null);
    textTemperView = null;
    textHumidView.setOnClickListener(null);
    textHumidView = null;
    linFloorView.setOnClickListener(null);
    linFloorView = null;
    uploadDataBlackView.setOnClickListener(null);
    uploadDataBlackView = null;
    monitorItemButtonView.setOnClickListener(null);
    monitorItemButtonView = null;
  }
}
