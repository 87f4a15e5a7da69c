/*
 * Binds ContrastFragment's nine annotated fields to views found under the fragment's inflated
 * layout, and routes clicks on the three slot images and the commit button to the fragment's
 * onViewClicked. There is no single-argument constructor, so the caller supplies the root view;
 * ContrastFragment gets this binding from ButterKnife.bind in onCreateView and calls unbind from
 * onDestroyView.
 */
package com.example.administrator.sunlidetector.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.sunlidetector.R;

public class ContrastFragment_ViewBinding implements Unbinder {
  private ContrastFragment target;

  /**
   * Clickable views kept so unbind can detach their listeners; conCommitView has no matching
   * fragment field.
   */
  private View contrastItemImage1View;
  private View contrastItemImage2View;
  private View contrastItemImage3View;
  private View conCommitView;

  @UiThread
  public ContrastFragment_ViewBinding(final ContrastFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws during binding, naming the field or method
    // in the message.
    view = Utils.findRequiredView(source, R.id.contrast_item_image_1, "field 'contrastItemImage1' and method 'onViewClicked'");
    target.contrastItemImage1 = Utils.castView(view, R.id.contrast_item_image_1, "field 'contrastItemImage1'", ImageView.class);
    contrastItemImage1View = view;
    // All four listeners forward to the same handler, which tells the slots apart by view id; a
    // repeat click arriving before the previous one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contrastItemEdit1 = Utils.findRequiredViewAsType(source, R.id.contrast_item_edit_1, "field 'contrastItemEdit1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contrast_item_image_2, "field 'contrastItemImage2' and method 'onViewClicked'");
    target.contrastItemImage2 = Utils.castView(view, R.id.contrast_item_image_2, "field 'contrastItemImage2'", ImageView.class);
    contrastItemImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contrastItemEdit2 = Utils.findRequiredViewAsType(source, R.id.contrast_item_edit_2, "field 'contrastItemEdit2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contrast_item_image_3, "field 'contrastItemImage3' and method 'onViewClicked'");
    target.contrastItemImage3 = Utils.castView(view, R.id.contrast_item_image_3, "field 'contrastItemImage3'", ImageView.class);
    contrastItemImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contrastItemEdit3 = Utils.findRequiredViewAsType(source, R.id.contrast_item_edit_3, "field 'contrastItemEdit3'", EditText.class);
    target.conProName = Utils.findRequiredViewAsType(source, R.id.con_pro_name, "field 'conProName'", EditText.class);
    target.conProDesc = Utils.findRequiredViewAsType(source, R.id.con_pro_desc, "field 'conProDesc'", EditText.class);
    target.conProSectionName = Utils.findRequiredViewAsType(source, R.id.con_pro_section_name, "field 'conProSectionName'", EditText.class);
    // The commit button is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.con_commit, "method 'onViewClicked'");
    conCommitView = view;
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
    ContrastFragment target = this.target;
    // Unbinding twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code must not touch them once
    // onDestroyView has run.
    target.contrastItemImage1 = null;
    target.contrastItemEdit1 = null;
    target.contrastItemImage2 = null;
    target.contrastItemEdit2 = null;
    target.contrastItemImage3 = null;
    target.contrastItemEdit3 = null;
    target.conProName = null;
    target.conProDesc = null;
    target.conProSectionName = null;

    // Removing listeners drops their references to the fragment, so retained views do not keep it
    // reachable.
    contrastItemImage1View.setOnClickListener(null);
    contrastItemImage1View = null;
    contrastItemImage2View.setOnClickListener(null);
    contrastItemImage2View = null;
    contrastItemImage3View.setOnClickListener(null);
    contrastItemImage3View = null;
    conCommitView.setOnClickListener(null);
    conCommitView = null;
  }
}
