/*
 * Supplies "caijing" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 财经 tab. */
public class CaijingFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "caijing";
    }
}
