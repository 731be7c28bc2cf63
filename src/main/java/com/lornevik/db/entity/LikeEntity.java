/*
 * Liked-list cache entry that wraps an app data item with an id and sorts by that id.
 */
package com.lornevik.db.entity;

import com.lornevik.data.AppData;

/**
 * 喜欢列表的缓存
 */
public class LikeEntity implements Comparable<LikeEntity> {
    public long id;
    public AppData data;

    public LikeEntity(AppData data) {
        this.data = data;
    }

    public LikeEntity(long id, AppData data) {
        this.id = id;
        this.data = data;
    }

    /**
     * 复制一份，Id保持一致
     */
    public LikeEntity copy(){
        // The new entry shares the same AppData reference rather than a copy of it.
        return new LikeEntity(this.id,this.data);
    }

    @Override
    public int compareTo(LikeEntity o) {
        // Ascending by id; Long.compare gives no overflow, unlike subtracting the ids.
        return Long.compare(this.id,o.id);
    }
}
