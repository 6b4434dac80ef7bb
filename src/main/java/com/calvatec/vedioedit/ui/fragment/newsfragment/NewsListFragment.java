/*
 * Each subclass names a category through getType. processLogic sets up the list, then fetches and
 * parses that category on a new thread and posts an adapter back to the main thread. load never
 * throws and never returns null, so the adapter always gets a list.
 */
package com.calvatec.vedioedit.ui.fragment.newsfragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ui.adapter.NewsAdapter;
import com.calvatec.vedioedit.ui.entity.News;
import com.calvatec.vedioedit.ui.fragment.BaseFragment;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A news tab: loads its category from the news service off the main thread and lists it. An empty
 * or failed answer leaves the list empty.
 */
public abstract class NewsListFragment extends BaseFragment {

    /** The service's name of this tab's category. */
    protected abstract String getType();

    @Override
    public int getContentId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        RecyclerView recyclerView = getView().findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Captured on the main thread before the worker starts, because getActivity returns null
        // once the fragment is detached.
        Activity activity = getActivity();
        new Thread(() -> {
            List<News.ResultBean.Data> list = load();
            activity.runOnUiThread(() -> recyclerView.setAdapter(new NewsAdapter(activity, list)));
        }).start();
    }

    private List<News.ResultBean.Data> load() {
        // For the keji tab the request goes to Constants.Url_NEWS followed by "?type=keji".
        // try-with-resources closes the stream whether parsing succeeds or fails.
        try (Reader reader = new InputStreamReader(new URL(Constants.Url_NEWS + "?type=" + getType()).openStream(), "UTF-8")) {
            News news = new Gson().fromJson(reader, News.class);
            // Any missing level of the answer, such as a null result, falls through to the empty
            // list.
            if (news != null && news.getResult() != null && news.getResult().getData() != null) {
                return news.getResult().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
