/*
 * Supplies "shishang" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 时尚 tab. */
public class shishangFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "shishang";
    }
}
