/*
 * Shows a single message with a confirm button and an info ad, and fills the whole window.
 * initView puts the constructor's title into tv_title and finds the ad container, which onCreate
 * then passes to ADHelper. Confirming calls onSure and then dismisses. The close icon only
 * dismisses, and the listener may be null.
 */
package com.calvatec.vedioedit.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private final Context context;
    private String title;
    FrameLayout adLayout;

    private final OnClickListener listener;

    public HintDialog(@NonNull Context context, String title, OnClickListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        // Both dimensions are MATCH_PARENT, so with the transparent background the layout itself
        // decides how much of the screen looks covered.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        // The cast needs context to be an Activity. adLayout was set in initView just before this
        // call.
        ADHelper.getInstance().showInfoAD((Activity) context, adLayout, 20);
    }

    private void initView() {
        adLayout = findViewById(R.id.frame_ad);
        TextView titleTV = findViewById(R.id.tv_title);
        titleTV.setText(title);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface OnClickListener {
        void onSure();
    }
}
