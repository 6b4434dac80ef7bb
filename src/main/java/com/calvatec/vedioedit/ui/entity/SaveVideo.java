package com.calvatec.vedioedit.ui.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A saved video: its path, the day it was saved (yyyy-MM-dd), and whether it is a finished video
 * (isLibrary true) or a draft.
 */
@Entity
public class SaveVideo {
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String data;
    private boolean isLibrary;

    @Generated(hash = 1796542414)
    public SaveVideo(Long id, String path, String data, boolean isLibrary) {
        this.id = id;
        this.path = path;
        this.data = data;
        this.isLibrary = isLibrary;
    }

    @Generated(hash = 1359236040)
    public SaveVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getIsLibrary() {
        return this.isLibrary;
    }

    public void setIsLibrary(boolean isLibrary) {
        this.isLibrary = isLibrary;
    }
}
