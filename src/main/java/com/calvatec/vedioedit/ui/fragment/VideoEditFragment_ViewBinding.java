/*
 * Binds and unbinds ivNull of VideoEditFragment: the constructor finds iv_null in the given root
 * view and stores it. unbind clears that field and its own target.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvatec.vedioedit.R;

public class VideoEditFragment_ViewBinding implements Unbinder {
    private VideoEditFragment target;

    @UiThread
    public VideoEditFragment_ViewBinding(VideoEditFragment target, View source) {
        this.target = target;

        // Throws if iv_null is missing or not an ImageView, naming the field.
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEditFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNull = null;
    }
}
