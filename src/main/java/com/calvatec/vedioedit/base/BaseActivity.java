/*
 * Gives each screen one fixed start-up order in onCreate, which subclasses adapt by overriding the
 * two empty hooks.
 */
package com.calvatec.vedioedit.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from getContentId, binds ButterKnife, then runs initWidget and initClick.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. initWidget runs before initClick, so listeners attach to widgets that are already
        // set up.
        setContentView(getContentId());
        ButterKnife.bind(this);
        initWidget();
        initClick();
    }

    protected void initWidget() {

    }

    protected void initClick() {

    }

    protected abstract int getContentId();
}
