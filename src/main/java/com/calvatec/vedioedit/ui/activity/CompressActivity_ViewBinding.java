/*
 * Connects the compress screen's fields and clicks to views found by id under a root view. The
 * constructor looks up all thirty row views with type checks, then gives back, start and stop each
 * a debouncing click listener that forwards to onViewClicked, which tells them apart by id. The
 * three clickable views are kept in fields so unbind can detach their listeners. unbind clears
 * every bound field and listener and works once per instance; a second call throws.
 */
package com.calvatec.vedioedit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.view.RoundImageView;

public class CompressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mean the bindings are already
   * cleared.
   */
  private CompressActivity target;

  /**
   * Holds the back view so unbind can remove its listener; the next two fields do the same for
   * start and stop.
   */
  private View view7f0800a5;

  private View view7f08024f;

  private View view7f080251;

  /**
   * Uses the window's decor view as root, so the content view must already be set; onCreate calls
   * ButterKnife.bind only after setContentView.
   */
  @UiThread
  public CompressActivity_ViewBinding(CompressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompressActivity_ViewBinding(final CompressActivity target, View source) {
    this.target = target;

    // Reused for each clickable view before it is saved in its own field.
    View view;
    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view is not of the given class, so a layout change that drops a row view breaks binding
    // at once rather than at first use.
    target.ivBgOne = Utils.findRequiredViewAsType(source, R.id.iv_bg_one, "field 'ivBgOne'", RoundImageView.class);
    target.tvVideoNameOne = Utils.findRequiredViewAsType(source, R.id.tv_videoName_one, "field 'tvVideoNameOne'", TextView.class);
    target.tvTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
    target.tvPressOne = Utils.findRequiredViewAsType(source, R.id.tv_press_one, "field 'tvPressOne'", TextView.class);
    target.ProgressBarOne = Utils.findRequiredViewAsType(source, R.id.ProgressBar_one, "field 'ProgressBarOne'", ProgressBar.class);
    target.llItemOne = Utils.findRequiredViewAsType(source, R.id.ll_item_one, "field 'llItemOne'", LinearLayout.class);
    target.ivBgTwo = Utils.findRequiredViewAsType(source, R.id.iv_bg_two, "field 'ivBgTwo'", RoundImageView.class);
    target.tvVideoNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_videoName_two, "field 'tvVideoNameTwo'", TextView.class);
    target.tvTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
    target.tvPressTwo = Utils.findRequiredViewAsType(source, R.id.tv_press_two, "field 'tvPressTwo'", TextView.class);
    target.ProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.ProgressBar_two, "field 'ProgressBarTwo'", ProgressBar.class);
    target.llItemTwo = Utils.findRequiredViewAsType(source, R.id.ll_item_two, "field 'llItemTwo'", LinearLayout.class);
    target.ivBgThree = Utils.findRequiredViewAsType(source, R.id.iv_bg_three, "field 'ivBgThree'", RoundImageView.class);
    target.tvVideoNameThree = Utils.findRequiredViewAsType(source, R.id.tv_videoName_three, "field 'tvVideoNameThree'", TextView.class);
    target.tvTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tvTimeThree'", TextView.class);
    target.tvPressThree = Utils.findRequiredViewAsType(source, R.id.tv_press_three, "field 'tvPressThree'", TextView.class);
    target.ProgressBarThree = Utils.findRequiredViewAsType(source, R.id.ProgressBar_three, "field 'ProgressBarThree'", ProgressBar.class);
    target.llItemThree = Utils.findRequiredViewAsType(source, R.id.ll_item_three, "field 'llItemThree'", LinearLayout.class);
    target.ivBgFour = Utils.findRequiredViewAsType(source, R.id.iv_bg_four, "field 'ivBgFour'", RoundImageView.class);
    target.tvVideoNameFour = Utils.findRequiredViewAsType(source, R.id.tv_videoName_four, "field 'tvVideoNameFour'", TextView.class);
    target.tvTimeFour = Utils.findRequiredViewAsType(source, R.id.tv_time_four, "field 'tvTimeFour'", TextView.class);
    target.tvPressFour = Utils.findRequiredViewAsType(source, R.id.tv_press_four, "field 'tvPressFour'", TextView.class);
    target.ProgressBarFour = Utils.findRequiredViewAsType(source, R.id.ProgressBar_four, "field 'ProgressBarFour'", ProgressBar.class);
    target.llItemFour = Utils.findRequiredViewAsType(source, R.id.ll_item_four, "field 'llItemFour'", LinearLayout.class);
    target.ivBgFive = Utils.findRequiredViewAsType(source, R.id.iv_bg_five, "field 'ivBgFive'", RoundImageView.class);
    target.tvVideoNameFive = Utils.findRequiredViewAsType(source, R.id.tv_videoName_five, "field 'tvVideoNameFive'", TextView.class);
    target.tvTimeFive = Utils.findRequiredViewAsType(source, R.id.tv_time_five, "field 'tvTimeFive'", TextView.class);
    target.tvPressFive = Utils.findRequiredViewAsType(source, R.id.tv_press_five, "field 'tvPressFive'", TextView.class);
    target.ProgressBarFive = Utils.findRequiredViewAsType(source, R.id.ProgressBar_five, "field 'ProgressBarFive'", ProgressBar.class);
    target.llItemFive = Utils.findRequiredViewAsType(source, R.id.ll_item_five, "field 'llItemFive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0800a5 = view;
    // The debouncing listener drops clicks on any debounced view until the main thread has run its
    // queued re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    view7f08024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other two, Stop's listener passes the clicked view itself, which onViewClicked
    // switches on by id.
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onViewClicked'");
    view7f080251 = view;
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
    // Reads and clears target first, so a repeated call hits the check below and throws.
    CompressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBgOne = null;
    target.tvVideoNameOne = null;
    target.tvTimeOne = null;
    target.tvPressOne = null;
    target.ProgressBarOne = null;
    target.llItemOne = null;
    target.ivBgTwo = null;
    target.tvVideoNameTwo = null;
    target.tvTimeTwo = null;
    target.tvPressTwo = null;
    target.ProgressBarTwo = null;
    target.llItemTwo = null;
    target.ivBgThree = null;
    target.tvVideoNameThree = null;
    target.tvTimeThree = null;
    target.tvPressThree = null;
    target.ProgressBarThree = null;
    target.llItemThree = null;
    target.ivBgFour = null;
    target.tvVideoNameFour = null;
    target.tvTimeFour = null;
    target.tvPressFour = null;
    target.ProgressBarFour = null;
    target.llItemFour = null;
    target.ivBgFive = null;
    target.tvVideoNameFive = null;
    target.tvTimeFive = null;
    target.tvPressFive = null;
    target.ProgressBarFive = null;
    target.llItemFive = null;

    // Listeners are removed before the fields are dropped, since these fields are the only
    // references to the clicked views kept here; afterwards the views no longer reach the activity
    // through this binding.
    view7f0800a5.setOnClickListener(null);
    view7f0800a5 = null;
    view7f08024f.setOnClickListener(null);
    view7f08024f = null;
    view7f080251.setOnClickListener(null);
    view7f080251 = null;
  }
}
