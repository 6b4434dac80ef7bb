/*
 * Asks a yes/no question, with the question text from the constructor and an info ad below it.
 * onCreate binds views with ButterKnife, sets the window to full width and wrapped height, wires
 * the buttons in initView, and only then passes mAdLayout to ADHelper. Yes calls onYes and no
 * calls onNo, each before dismissing. The close icon dismisses without telling the listener, so
 * the caller gets neither callback in that case.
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

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;

public class SureDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private TextView mTv_title;
    private Activity mActivity;
    private String title;
    FrameLayout mAdLayout;
    private OnClickListener listener;

    public SureDialog(@NonNull Context context, String title, OnClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Set after the outside-touch setting, this makes the dialog non-cancelable, so back and
        // outside taps don't close it and the buttons are the only way out.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().
                getColor(android.R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        // The cast needs an Activity context. mAdLayout is filled from fl_adLayout in initView
        // just before this call.
        ADHelper.getInstance().showInfoAD((Activity) context, mAdLayout, 20);

    }

    private void initView() {
        mAdLayout = this.findViewById(R.id.fl_adLayout);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    listener.onYes();
                }
                dismiss();
                break;
            case R.id.btn_no:
                if (listener != null) {
                    listener.onNo();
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
        void onYes();

        void onNo();
    }
}
