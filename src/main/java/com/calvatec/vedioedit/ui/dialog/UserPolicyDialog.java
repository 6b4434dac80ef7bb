/*
 * Presents the user agreement and the privacy statement for acceptance. Each tap builds an Intent
 * to yinsiActivity, but only the two link views start it, and they tell the target apart with the
 * title and flg extras. Disagreeing ends the process. Agreeing dismisses, saves true under
 * Constants.IS_FIRST_START through SharedPreUtils, and then asks the listener to display an ad.
 */
package com.calvatec.vedioedit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.activity.yinsiActivity;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.SharedPreUtils;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private String TAG = "UserPolicyDialog";
    private OnDialogDismissListener listener;

    public UserPolicyDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {

        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The Intent is created on every click, including the agree and disagree taps that never
        // use it.
        Intent intent = new Intent(context, yinsiActivity.class);
        switch (v.getId()) {
            case R.id.tv_yinsi:
                intent.putExtra("title", "隐私声明");
                // flg 1 goes with the privacy statement title and flg 2 with the user agreement
                // title.
                intent.putExtra("flg", 1);
                context.startActivity(intent);
                break;
            case R.id.tv_yonghu:
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);
                break;

            case R.id.tv_dialog_disagree:
                // System.exit(0) ends the whole process at once, so nothing after it runs,
                // including dismiss.
                System.exit(0);
                break;

            case R.id.tv_dialog_agree:
                dismiss();
                // The flag is stored after dismiss and before the listener, so it is already
                // written when displayAd runs.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                if (listener != null) {
                    listener.displayAd();
                }
                break;
        }
    }

    public interface OnDialogDismissListener {
        void displayAd();
    }
}
