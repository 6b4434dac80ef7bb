/*
 * Supplies "tiyu" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 体育 tab. */
public class TiyuFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "tiyu";
    }
}
