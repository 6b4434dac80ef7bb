/*
 * Supplies "keji" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 科技 tab. */
public class KejiFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "keji";
    }
}
