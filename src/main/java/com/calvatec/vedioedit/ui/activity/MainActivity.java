/*
 * Builds a five-page pager with one fragment per tab and labels the tabs from TITLES, whose order
 * must match the order in which the pages are added. It stays subscribed to EventBus from onCreate
 * to onDestroy, so a ViewPagerEvent can switch it to the library page. It shows UserPolicyDialog
 * unless the IS_FIRST_START preference reads true, and it replaces the default back action with
 * ExitDialog.
 */
package com.calvatec.vedioedit.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.by.zhangying.adhelper.ADHelper;
import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.SharedPreUtils;
import com.calvatec.vedioedit.event.ViewPagerEvent;
import com.calvatec.vedioedit.ui.adapter.ViewPagerAdapter;
import com.calvatec.vedioedit.ui.dialog.ExitDialog;
import com.calvatec.vedioedit.ui.dialog.UserPolicyDialog;
import com.calvatec.vedioedit.ui.fragment.ThreeFragment;
import com.calvatec.vedioedit.ui.fragment.TwoFragment;
import com.calvatec.vedioedit.ui.fragment.VideoBianshenFragment;
import com.calvatec.vedioedit.ui.fragment.VideoEditFragment;
import com.calvatec.vedioedit.ui.fragment.VideoLibraryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The start screen: five pages under one tab each. The first start asks for consent to the user
 * policy, and back asks before leaving.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] TITLES = {"剪辑", "变身", "视频库", "资讯", "我的"};
    /** The position of VideoLibraryFragment, which ViewPagerEvent brings up. */
    private static final int PAGE_LIBRARY = 2;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.vp_main);
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new VideoEditFragment());
        pages.add(new VideoBianshenFragment());
        pages.add(new VideoLibraryFragment());
        pages.add(new TwoFragment());
        pages.add(new ThreeFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(pages);
        mViewPager.setAdapter(adapter);
        // The pages answer VideoListEvent through their views, so none of them may be destroyed
        mViewPager.setOffscreenPageLimit(pages.size());
        TabLayout tabLayout = findViewById(R.id.tl_main);
        tabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager makes one tab per page, but the adapter supplies no page titles, so
        // the texts are set here. TITLES and pages both hold five entries, so getTabAt never
        // returns null in this loop.
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
        EventBus.getDefault().register(this);
        if (!SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false)) {
            // The dialog's callback calls ADHelper's showScreenAD. The dialog is only built when
            // the first-start flag is missing or false.
            new UserPolicyDialog(this, () -> ADHelper.getInstance().showScreenAD(this)).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBus(ViewPagerEvent event) {
        mViewPager.setCurrentItem(PAGE_LIBRARY);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only closes the activity through the dialog's
        // finish callback.
        new ExitDialog(this, this::finish).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
