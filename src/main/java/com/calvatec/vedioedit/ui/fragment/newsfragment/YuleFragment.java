/*
 * Supplies "yule" as the category that NewsListFragment requests from the news service.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

/** The 娱乐 tab. */
public class YuleFragment extends NewsListFragment {

    @Override
    protected String getType() {
        return "yule";
    }
}
