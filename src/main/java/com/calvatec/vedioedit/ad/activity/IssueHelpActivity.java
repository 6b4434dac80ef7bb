/*
 * Feedback screen that styles the shared toolbar, keeps a live character counter under the
 * suggestion box, and on submit checks that a suggestion was typed, shows a toast and empties both
 * inputs. The bound view fields are filled in by the generated binding class, and the layout is
 * supplied through getContentId. No entered text is sent anywhere by this code.
 */
package com.calvatec.vedioedit.ad.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.base.BaseActivity;

public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolBar_onBack)
    ImageView mOnBack;
    @BindView(R.id.toolBar_title)
    TextView mTitle;
    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;
    private TextView tv_sure;
    private Toolbar mToolLayout;

    @Override
    protected void initWidget() {
        super.initWidget();
        mOnBack.setImageResource(R.mipmap.icon_back);
        tv_sure = findViewById(R.id.toolbar_sure);
        // The confirm button of the shared toolbar has no use on this screen; INVISIBLE hides it
        // but keeps its space, so the title does not shift.
        tv_sure.setVisibility(View.INVISIBLE);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);
        mToolLayout = findViewById(R.id.toolBar);
        mToolLayout.setBackgroundResource(R.color.colorBlue1);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s.toString().length();
                // The counter uses the length of the whole text. At 42 characters it reads
                // "42/150". Past 150 the counter keeps its last value and a toast appears on every
                // further change, but the text itself is not cut.
                if (size <= 150) {
                    mTvCount.setText("" + size + "/" + 150);
                } else {
                    Toast.makeText(IssueHelpActivity.this, "150字以内", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }

    @OnClick({R.id.toolBar_onBack, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
            case R.id.btn_commit:
                // Only the suggestion is required; the contact field may stay empty.
                if (TextUtils.isEmpty(mEtInputSuggestion.getText().toString())) {
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Clearing the suggestion fires onTextChanged with length 0, which resets the
                    // counter to "0/150".
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                }
                break;
        }
    }
}
