/*
 * Shows the result of a compression: the file's name without its extension, the size passed in as
 * before, the current size of the file at path, and the difference between the two. The caller
 * gives before as text, and the dialog reads the file itself in onCreate, so path must already
 * hold the finished output when show() runs.
 */
package com.calvatec.vedioedit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.util.FileSizeUtil;

import java.io.File;

public class CompressDialog extends Dialog {

    private final Context context;
    private String before, path;
    private CompressDialog.OnClickListener listener;

    public CompressDialog(@NonNull Context context, String before, String path,
                          CompressDialog.OnClickListener listener) {
        super(context);
        this.context = context;
        this.before = before;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compress);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        // -1 and -2 are WindowManager.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the dialog
        // spans the width and wraps its height over the transparent background set just above.
        getWindow().setLayout(-1, -2);
        initView();

    }

    private void initView() {
        TextView tvBefore = findViewById(R.id.tv_size_before);
        TextView tvLater = findViewById(R.id.tv_size_after);
        TextView tvMinish = findViewById(R.id.tv_minish);
        TextView tvTitle = findViewById(R.id.tv_title);

        File file = new File(path);
        String title = file.getName();
        // The name is cut at its first dot, so /out/clip.mp4 shows clip and a.b.mp4 shows a.
        title = title.substring(0, title.indexOf("."));
        tvTitle.setText(title);
        tvBefore.setText(before + " MB");
        tvLater.setText(FileSizeUtil.getFileOrFilesSize(new File(path), 3) + " MB");
        // Both before and the size string must parse as doubles. With before 12.0 and a current
        // size of 4.5, the line reads 视频减少：7.5MB. The size is read from disk again here rather
        // than reused from the line above.
        tvMinish.setText("视频减少：" + (Double.parseDouble(before) - Double.parseDouble(FileSizeUtil.getFileOrFilesSize(new File(path), 3))) + "MB");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnClickListener {
        void onClick(boolean isLibrary, String path);
    }

}
