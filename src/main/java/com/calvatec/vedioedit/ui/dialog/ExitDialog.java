/*
 * Asks the user to confirm leaving and shows an info ad under the buttons. onCreate inflates the
 * layout and wires the buttons in initView, then hands the ad container to ADHelper. initView has
 * to run first, or the ad gets a null container. Only the yes button notifies the caller; no and
 * close just dismiss.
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

import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;

public class ExitDialog extends Dialog implements View.OnClickListener {


    private final Context context;
    private Activity mActivity;
    private FrameLayout mAdLayout;
    private final OnClickListener listener;

    public ExitDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        setCanceledOnTouchOutside(true);
        // Because this comes after setCanceledOnTouchOutside(true), the dialog ends up
        // non-cancelable, so neither back nor an outside touch closes it and only the three
        // buttons do.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.colorTrans)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        // The constructor's context is cast to Activity here, so the dialog must be built with an
        // Activity and not an application context.
        ADHelper.getInstance().showInfoAD((Activity) context, mAdLayout, 20);
    }

    private void initView() {
        findViewById(R.id.btn_yes).setOnClickListener(this);
        mAdLayout = findViewById(R.id.frame_ad);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
                break;
            case R.id.btn_no:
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
        void onClick();
    }
}
