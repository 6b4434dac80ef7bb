/*
 * Shows a page whose rows open agreement, privacy and help screens, a version label, and a news
 * area whose visibility depends on Tool.isDatePass. BaseFragment's hooks build it: initData
 * creates the seven news pages and their custom tabs, initWidget fills in the version, and
 * processLogic attaches the pager adapter, selects tab 0 and then links tab and page selection
 * both ways. Selection is drawn by each tab's own indicator view, not by the TabLayout's built-in
 * indicator.
 */
package com.calvatec.vedioedit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.activity.IssueHelpActivity;
import com.calvatec.vedioedit.ad.activity.yinsiActivity;
import com.calvatec.vedioedit.ad.application.App;
import com.calvatec.vedioedit.ad.util.Tool;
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
 * Page with agreement, privacy and help links plus a seven-tab news pager. The tab titles and the
 * pages in mNewsFragmentList are matched by index.
 */
public class ThreeFragment extends BaseFragment {

    @BindView(R.id.ll_yinsi)
    RelativeLayout llYinsi;
    @BindView(R.id.ll_user)
    RelativeLayout llUser;
    @BindView(R.id.tv_version_code)
    TextView mTvVersion;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.tab_tl_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Separate from BaseFragment's private unbinder; it holds the binding made in onCreateView.
     */
    Unbinder unbinder;
    private String[] titles = {"头条", "财经","科技", "社会", "时尚",  "体育","娱乐"};
    private final ArrayList<Fragment> mNewsFragmentList = new ArrayList<>();

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTvVersion.setText(Tool.getVersionCode(getContext()));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CaijingFragment caijingFragment = new CaijingFragment();
        ToutiaoFragment toutiaoFragment = new ToutiaoFragment();
        KejiFragment kejiFragment = new KejiFragment();
        ShehuiFragment shehuiFragment = new ShehuiFragment();
        shishangFragment shishangFragment1 = new shishangFragment();
        TiyuFragment tiyuFragment = new TiyuFragment();
        YuleFragment yuleFragment = new YuleFragment();

        // List order, not creation order, sets the page index: toutiaoFragment is page 0, paired
        // with titles[0].
        mNewsFragmentList.add(toutiaoFragment);
        mNewsFragmentList.add(caijingFragment);
        mNewsFragmentList.add(kejiFragment);
        mNewsFragmentList.add(shehuiFragment);
        mNewsFragmentList.add(shishangFragment1);
        mNewsFragmentList.add(tiyuFragment);
        mNewsFragmentList.add(yuleFragment);

        // The bound 7 must equal titles.length and the number of pages added above. A larger bound
        // throws ArrayIndexOutOfBoundsException on titles.
        for (int i = 0; i < 7; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // With a null parent the layout's root params are not applied here; the view is
            // attached only through setCustomView.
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

        // The news area is visible only when Tool.isDatePass() returns true; otherwise GONE also
        // frees its space in the layout.
        if (Tool.isDatePass()) {
            llNews.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.GONE);
        }
    }
    /**
     * Marks position as the selected tab: selects it, hides the TabLayout's own indicator by
     * giving it zero height, moves the pager there without animation and shows the custom
     * indicator view inside that tab's layout. Unlike TwoFragment it leaves the title's text style
     * unchanged on selection, though onTabUnselected resets it to the default style.
     */
    private void selectTab(int position) {
        // position must lie within the seven tabs, since getTabAt returns null outside them.
        mTabLayout.getTabAt(position).select();
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View  customView = tab.getCustomView();
        TextView textView = tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = customView.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
    }

    //tablayout切换监听事件
    private void initTabListener() {
        // Worked example, swiping to page 2: onPageSelected selects tab 2, TabLayout first calls
        // onTabUnselected for the old tab, then onTabSelected(2), which sets the pager to 2 and
        // calls selectTab(2); that select() hits the already selected tab, so only the empty
        // onTabReselected runs and the loop ends.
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
                // Resets the title to the default style; INVISIBLE hides the indicator while
                // keeping its layout space.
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
        // The pages are nested inside this fragment, so they are given its child fragment manager.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.setFragmentList(mNewsFragmentList);
        mViewPager.setAdapter(adapter);
        // Runs before either listener is added, so this first selection calls none of this class's
        // listeners.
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
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the layout; this binding is made before BaseFragment.onViewCreated
        // binds the same view again, and each of the two unbinders is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // super releases BaseFragment's binding first, then this line releases the one made in
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_yinsi, R.id.ll_user,R.id.ll_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                // intent is declared in this case and stays in scope, unassigned, in the ll_yinsi
                // case, which assigns it before use.
                Intent intent = new Intent(getContext(), yinsiActivity.class);
                intent.putExtra("title", "用户协议");
                // Both agreement rows open yinsiActivity and differ only in the title extra and
                // flg: 2 here, 1 for ll_yinsi.
                intent.putExtra("flg", 2);
                startActivity(intent);
                break;
            case R.id.ll_yinsi:
                intent = new Intent(getContext(), yinsiActivity.class);
                intent.putExtra("title", "隐私声明");
                intent.putExtra("flg", 1);
                startActivity(intent);
                break;
            case R.id.ll_issue:
                // ll_issue has no bound field; only its click is bound.
                startActivity(new Intent(getActivity(),IssueHelpActivity.class));
                break;
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_three;
    }
}
