/*
 * Connects ThreeFragment to its layout for ButterKnife: the constructor looks up six required
 * views, casts and stores them in the fragment's package-visible fields, and routes clicks on
 * ll_yinsi, ll_user and ll_issue to onViewClicked(View). unbind nulls those fields and removes the
 * three listeners, and can run only once per binding.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvatec.vedioedit.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  /**
   * The clickable views are kept here as well as in the fragment so unbind can still remove their
   * listeners; ll_issue is held only here.
   */
  private View llYinsiView;

  private View llUserView;

  private View llIssueView;

  @UiThread
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_yinsi, "field 'llYinsi' and method 'onViewClicked'");
    // castView throws if the view with this id is not a RelativeLayout, naming the field in the
    // message.
    target.llYinsi = Utils.castView(view, R.id.ll_yinsi, "field 'llYinsi'", RelativeLayout.class);
    llYinsiView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", RelativeLayout.class);
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersion'", TextView.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_issue, "method 'onViewClicked'");
    llIssueView = view;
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
    // Reading target into a local lets the fields be cleared after this.target is nulled, so the
    // binding is marked spent before any clearing starts.
    ThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llYinsi = null;
    target.llUser = null;
    target.mTvVersion = null;
    target.llNews = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    llIssueView.setOnClickListener(null);
    llIssueView = null;
  }
}
