/*
 * Wires ButterKnife click handling for ClipFragment: the constructor finds two required views in
 * the source view and sends their clicks to the fragment, and unbind detaches both listeners so
 * the views stop calling into it. unbind may run once; a second call throws.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatec.vedioedit.R;

public class ClipFragment_ViewBinding implements Unbinder {
  private ClipFragment target;

  private View tvOperationView;

  private View ivBackView;

  @UiThread
  public ClipFragment_ViewBinding(final ClipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_operation is missing from source, quoting the given
    // description in its message.
    view = Utils.findRequiredView(source, R.id.tv_operation, "method 'onViewClicked'");
    tvOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The back button calls the no-argument onViewClicked, while tv_operation passes the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOperationView.setOnClickListener(null);
    tvOperationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
