package com.calvatec.vedioedit.ui.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A video of the device's media store, as the pickers list it. isLock marks it as picked.
 */
@Entity
public class VideoShelf implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(autoincrement = true)
    private Long id;
    private int videoId;
    private String path;
    private String name;
    private long size;
    private long duration;
    private String date;
    private boolean isLock;

    @Generated(hash = 1190163208)
    public VideoShelf(Long id, int videoId, String path, String name, long size, long duration,
                      String date, boolean isLock) {
        this.id = id;
        this.videoId = videoId;
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.date = date;
        this.isLock = isLock;
    }

    @Generated(hash = 1535183364)
    public VideoShelf() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getIsLock() {
        return this.isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * The adapters' name for setIsLock.
     */
    public void setLock(boolean lock) {
        setIsLock(lock);
    }
}
