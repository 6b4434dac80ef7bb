/*
 * Lets the user type a name and hands it to the listener when tv_save is tapped, then dismisses.
 * The name field lasts as long as the dialog instance, so a later save with an empty box reports
 * the last saved name. NewSaveDialog builds a new instance for each rename, so there an empty box
 * always reports null.
 */
package com.calvatec.vedioedit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvatec.vedioedit.R;

public class InputNameDialog extends Dialog {

    private TextView tvSave;
    private EditText editInput;

    @Override
    protected void onStop() {
        // Stopping the dialog also dismisses it.
        dismiss();
    }

    private final Context context;
    private String name;
    private final OnClickListener listener;

    public InputNameDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inputname);
        setCanceledOnTouchOutside(true);
        // Back or an outside touch closes the dialog without calling the listener.
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        editInput = findViewById(R.id.edit_input);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(view -> {
            // Empty input keeps the previous name, which is null before a name was saved here.
            if (editInput.getText().length() != 0) {
                name = String.valueOf(editInput.getText());
            }
            if (listener != null) {
                listener.onClick(name);
            }
            dismiss();
        });
    }


    public interface OnClickListener {
        void onClick(String name);
    }
}
