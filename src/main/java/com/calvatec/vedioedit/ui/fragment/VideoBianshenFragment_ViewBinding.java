/*
 * Binds and unbinds ivNull of VideoBianshenFragment: the constructor finds the iv_null view in the
 * given root and stores it. unbind clears that field and its own target.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvatec.vedioedit.R;

public class VideoBianshenFragment_ViewBinding implements Unbinder {
    private VideoBianshenFragment target;

    @UiThread
    public VideoBianshenFragment_ViewBinding(VideoBianshenFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if iv_null is missing or is not an ImageView, naming the
        // field in the message.
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoBianshenFragment target = this.target;
        // A null target means unbind already ran; clearing it first makes any second call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNull = null;
    }
}
