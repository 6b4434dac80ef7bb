/*
 * Supplies "shehui" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 社会 tab. */
public class ShehuiFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "shehui";
    }
}
