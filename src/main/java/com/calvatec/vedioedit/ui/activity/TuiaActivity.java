/*
 * Reuses WebActivity's screen but loads the fixed Constants.Url_TUIA instead of the "url" extra.
 */
package com.calvatec.vedioedit.ui.activity;

import com.calvatec.vedioedit.ad.util.Constants;

/**
 * The floating entry's page, Constants.Url_TUIA.
 */
public class TuiaActivity extends WebActivity {

    @Override
    protected String getUrl() {
        return Constants.Url_TUIA;
    }
}
