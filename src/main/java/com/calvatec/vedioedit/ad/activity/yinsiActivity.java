/*
 * Plain AppCompat screen that shows one of two text blocks, chosen by the "flg" extra, under a
 * toolbar whose title comes from the "title" extra. The back icon closes the screen.
 */
package com.calvatec.vedioedit.ad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvatec.vedioedit.R;

public class yinsiActivity extends AppCompatActivity {
    ImageView toolBarOnBack;
    TextView toolBarTitle;
    private String mTitle;
    @BindView(R.id.toolbar_sure)
    TextView toolbarSure;
    @BindView(R.id.tv_yinsi)
    TextView mTvYinsi;
    @BindView(R.id.tv_yonghu)
    TextView mTvYonghu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // Must come before toolbarSure is used, because the binding fills the three annotated
        // fields. The toolbar icon and title are looked up by hand below.
        ButterKnife.bind(this);
        toolbarSure.setVisibility(View.INVISIBLE);
        toolBarOnBack = findViewById(R.id.toolBar_onBack);
        toolBarTitle = findViewById(R.id.toolBar_title);
        // A missing extra gives null, which setText shows as empty text.
        mTitle = getIntent().getStringExtra("title");
        toolBarOnBack.setImageResource(R.mipmap.icon_back);
        toolBarTitle.setText(mTitle);
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra reads as 0, so any value other than exactly 1 shows mTvYonghu and hides
        // mTvYinsi.
        int flg = getIntent().getIntExtra("flg", 0);
        if (flg == 1) {
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
        } else {
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
        }


    }
}
