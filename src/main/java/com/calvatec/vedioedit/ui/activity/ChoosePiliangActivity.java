/*
 * Lists the videos the media store returns, newest first, in a three-column grid, keeps the picks
 * in a horizontal strip, and sends them on to CompressActivity. The two adapters talk only through
 * their lock listeners. A pick in the grid replaces mAddList with the grid adapter's list and
 * redraws the strip, and a removal in the strip passes its position to the grid adapter. The video
 * query runs synchronously on the main thread in onCreate, before any adapter is built.
 */
package com.calvatec.vedioedit.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatec.vedioedit.R;
import com.calvatec.vedioedit.ui.adapter.AddListAdapter;
import com.calvatec.vedioedit.ui.adapter.ChoosePiLiangAdapter;
import com.calvatec.vedioedit.ui.entity.VideoShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch compress picker: the device's videos in a grid, up to five picked ones in the strip
 * below, and the toolbar button hands the picks to CompressActivity.
 */
public class ChoosePiliangActivity extends AppCompatActivity {

    /**
     * Filled once by getVideos, before it is handed to the grid adapter.
     */
    private final List<VideoShelf> mVideoList = new ArrayList<>();
    /** The picker adapter's own list of picks, which the adapter also shrinks on a removal. */
    private List<VideoShelf> mAddList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);
        ImageView back = findViewById(R.id.toolBar_onBack);
        back.setImageResource(R.mipmap.icon_back);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolBar_title)).setText("批量压缩");
        TextView sure = findViewById(R.id.toolbar_sure);
        sure.setTextColor(Color.BLACK);
        sure.setText("压 缩");
        sure.setOnClickListener(v -> {
            // With no picks the button only shows a hint, so CompressActivity is never started
            // with an empty list.
            if (mAddList.isEmpty()) {
                Toast.makeText(this, "请选择要压缩的视频", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, CompressActivity.class);
            // The copy is an ArrayList because the extra must be Serializable and the field is
            // typed only as List. VideoShelf implements Serializable, so the whole list travels in
            // the intent.
            intent.putExtra("list", new ArrayList<>(mAddList));
            startActivity(intent);
            // The picker finishes here, so going back from CompressActivity skips it and returns
            // to the screen before it.
            finish();
        });
        getVideos();
        // This must follow getVideos: a null cursor or a store with no videos leaves the list
        // empty, and then the empty hint shows.
        findViewById(R.id.tv_null).setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = findViewById(R.id.recycler_ShootVideo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ChoosePiLiangAdapter piLiangAdapter = new ChoosePiLiangAdapter(this, mVideoList);
        recyclerView.setAdapter(piLiangAdapter);

        RecyclerView recyclerPiliang = findViewById(R.id.recycler_piliang);
        recyclerPiliang.setVisibility(View.VISIBLE);
        recyclerPiliang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AddListAdapter addListAdapter = new AddListAdapter(this, mAddList);
        recyclerPiliang.setAdapter(addListAdapter);

        piLiangAdapter.setOnLockListener((pos, addList) -> {
            mAddList = addList;
            addListAdapter.setList(addList);
            addListAdapter.notifyDataSetChanged();
        });
        addListAdapter.setOnLockListener(pos -> {
            piLiangAdapter.setRemoveList(pos);
            addListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The device's videos, newest first.
     */
    private void getVideos() {
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE}, null, null, "date_added DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            VideoShelf videoShelf = new VideoShelf();
            // The column indices follow the projection order: 0 is DATA, the file path, and 1 is
            // TITLE.
            videoShelf.setPath(cursor.getString(0));
            videoShelf.setName(cursor.getString(1));
            mVideoList.add(videoShelf);
        }
        cursor.close();
    }
}
