/*
 * Shown when a job is done, offering a way back to the main screen or on to the library, with an
 * info ad. onCreate binds with ButterKnife, sets a transparent full-width window with wrapped
 * height, and wires the two buttons. It then loads the ad into the container that initView found.
 * Each button calls its listener method first and dismisses after.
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

import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;

public class finishDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private Activity mActivity;
    FrameLayout mAdLayout;
    private OnClickListener listener;

    public finishDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finish);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // With this after setCanceledOnTouchOutside(true), neither back nor an outside tap closes
        // the dialog, so the user must pick one of the two buttons.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().
                getColor(android.R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        // The constructor's context must be an Activity for this cast to succeed.
        ADHelper.getInstance().showInfoAD((Activity) context, mAdLayout, 20);
    }

    private void initView() {
        mAdLayout = this.findViewById(R.id.fl_adLayout);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_library).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // The listener may be null; the dialog still dismisses.
                if (listener != null) {
                    listener.onMain();
                }
                dismiss();
                break;
            case R.id.btn_library:
                if (listener != null) {
                    listener.onLibrary();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public interface OnClickListener {
        void onMain();

        void onLibrary();
    }
}
