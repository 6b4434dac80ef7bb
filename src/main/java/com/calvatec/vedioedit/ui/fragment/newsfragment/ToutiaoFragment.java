/*
 * Supplies "top" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 头条 tab. */
public class ToutiaoFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "top";
    }
}
