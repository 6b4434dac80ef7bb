/*
 * Robolectric tests of MainActivity's fourth pager page, whose tabs each hold a news list, and of
 * the floating entry on the first page. Each test creates a local NewsServer and points
 * Constants.Url_NEWS at it, or at a dead address, before building the activity. It then waits
 * until the child list fragments have adapters, because they load on other threads. Finally it
 * checks the item counts, and which URL a clicked story or entry loads in the next started
 * activity.
 */
package com.calvatec.vedioedit;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ui.activity.MainActivity;
import com.calvatec.vedioedit.ui.activity.TuiaActivity;
import com.calvatec.vedioedit.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends TestSupport {

    private NewsServer news;

    @After
    public void stopNews() {
        // This runs after every test, so each test must assign news first; otherwise this line
        // throws a NullPointerException.
        news.stop();
    }

    /**
     * This returns the rv_news list of the child fragment at position tab inside the pager page.
     * The child's view must already exist, or getView() gives null.
     */
    private static RecyclerView list(Fragment page, int tab) {
        return page.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_news);
    }

    @Test
    public void tabsShowTheirCategoryAndOpenTheStory() throws Exception {
        news = new NewsServer();
        // The URL is set before the activity is built, so that its news requests go to the local
        // server.
        Constants.Url_NEWS = news.url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        Fragment page = main.getSupportFragmentManager().getFragments().get(3);
        // Both tabs are awaited because each loads its own category separately; asserting before
        // both adapters exist would read a null adapter.
        waitFor(() -> list(page, 1).getAdapter() != null && list(page, 0).getAdapter() != null);
        ((TabLayout) page.getView().findViewById(R.id.tab_tl_indicator)).getTabAt(1).select();
        RecyclerView caijing = list(page, 1);
        // Tab 1 must hold exactly one story with this title, and tab 0 two stories, as NewsServer
        // serves them.
        assertEquals(1, caijing.getAdapter().getItemCount());
        View story = caijing.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("视频平台年度营收公布", ((TextView) story.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(2, list(page, 0).getAdapter().getItemCount());

        // click() also idles the main looper, so the startActivity call is recorded before
        // getNextStartedActivity reads it.
        click(story.findViewById(R.id.ll_news));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the intent, so the WebActivity is built from it here to see
        // which URL its WebView loaded.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://localhost/news/c1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void failedServiceLeavesTheListEmpty() throws Exception {
        news = new NewsServer();
        // The path is swapped and the server stopped, so the request can only fail.
        Constants.Url_NEWS = news.url().replace("/toutiao/index", "/none");
        news.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = main.getSupportFragmentManager().getFragments().get(3);
        // Even after a failed load the adapter gets set, but with no items, so 0 is the expected
        // count.
        waitFor(() -> list(page, 0).getAdapter() != null);
        assertEquals(0, list(page, 0).getAdapter().getItemCount());
    }

    @Test
    public void floatingEntryOpensItsPage() throws Exception {
        news = new NewsServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The floating entry sits on the first page's fragment; this test leaves the news URL as
        // it was.
        click(main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_xuanfu));
        Intent intent = shadowOf(main).getNextStartedActivity();
        TuiaActivity page = Robolectric.buildActivity(TuiaActivity.class, intent).setup().get();
        assertEquals(Constants.Url_TUIA, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
