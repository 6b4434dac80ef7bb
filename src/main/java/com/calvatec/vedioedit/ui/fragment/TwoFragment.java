/*
 * Builds a news page of seven tabs over a ViewPager through BaseFragment's hooks: initData creates
 * the pages, initWidget adds one custom tab per title, and processLogic sets the adapter, selects
 * tab 0 and links tab and page selection in both directions. The selected tab shows its own
 * indicator view and the TabLayoutTextSize style, while the TabLayout's built-in indicator is
 * hidden.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.application.App;
import com.calvatec.vedioedit.ui.adapter.ViewPagerAdapter;
import com.calvatec.vedioedit.ui.fragment.newsfragment.CaijingFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.KejiFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.ShehuiFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.TiyuFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.ToutiaoFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.YuleFragment;
import com.calvatec.vedioedit.ui.fragment.newsfragment.shishangFragment;

import java.util.ArrayList;

/**
 * News page with seven tabs over a ViewPager. The titles and the pages in mNewsFragmentList are
 * matched by index.
 */
public class TwoFragment extends BaseFragment {
    @BindView(R.id.tab_tl_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String[] titles = {"头条", "财经", "科技", "社会", "时尚", "体育", "娱乐"};
    private final ArrayList<Fragment> mNewsFragmentList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShehuiFragment shehuiFragment = new ShehuiFragment();
        shishangFragment shishangFragment = new shishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();

        // initData runs again when the view is made again, so the list starts empty each time.
        mNewsFragmentList.clear();
        // The add order sets page indexes, so toutiaoFragment is page 0 to match titles[0].
        mNewsFragmentList.add(toutiaoFragment);
        mNewsFragmentList.add(caijingFragment);
        mNewsFragmentList.add(kejiFragment);
        mNewsFragmentList.add(shehuiFragment);
        mNewsFragmentList.add(shishangFragment);
        mNewsFragmentList.add(tiyuFragment);
        mNewsFragmentList.add(yuleFragment);
        // From page 0 the farthest page is 6 away, within the limit of 7, so the pager creates and
        // keeps all seven pages at once.
        mViewPager.setOffscreenPageLimit(7);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The bound 7 must equal titles.length and the page count. A larger bound throws on titles.
        for (int i = 0; i < 7; i++) {
            // Tabs are added in titles order, so tab i belongs to page i.
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_text_item, null);
            TextView textView = view.findViewById(R.id.text1);
            textView.setText(titles[i]);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        initAdapter();
        initTabListener();
        initViewPagerListener();
    }

    /**
     * Shows position as selected: selects the tab, zeroes the built-in indicator height, moves the
     * pager there without animation, applies TabLayoutTextSize to the title and shows the tab's
     * indicator view. position must lie in 0..6, as getTabAt returns null beyond the seven tabs.
     */
    private void selectTab(int position) {
        mTabLayout.getTabAt(position).select();
        mTabLayout.setSelectedTabIndicatorHeight(0);
        // getSelectedTabPosition equals position here because that tab was just selected.
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View  customView = tab.getCustomView();
        TextView textView = tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = customView.findViewById(R.id.indicator);
        textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSize);

        indicator.setVisibility(View.VISIBLE);
    }

    //tablayout切换监听事件
    private void initTabListener() {
        // The two listeners drive each other: a tab selection sets the page, and a page change
        // selects the tab. The cycle stops because selectTab calls select() on a tab that is
        // already selected, which reaches only the empty onTabReselected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View  customView = tab.getCustomView();
                if (customView==null){
                    tab.setCustomView(R.layout.tab_text_item);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                TextView indicator = customView.findViewById(R.id.indicator);
                // onTabUnselected undoes selectTab: default text style and a hidden indicator
                // whose layout space INVISIBLE keeps.
                textView.setTextAppearance(App.getContext(), R.style.TabLayoutTextSizeDefault);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //初始化viewPager，建立连接
    private void initAdapter() {
        // Pages live inside this fragment, so the adapter uses its child fragment manager.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.setFragmentList(mNewsFragmentList);
        mViewPager.setAdapter(adapter);
        // Runs before the listeners are added, so this first selection calls none of them;
        // selectTab does the styling itself.
        selectTab(0);
    }

    //通过viewpager切换光标
    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, a swipe to page 3 selects tab 3; TabLayout calls onTabUnselected
                // for the old tab, then onTabSelected(3), which restyles tab 3.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_two;
    }
}
