/*
 * Wraps an app data item with an id; the constructor leaves id at 0.
 */
package com.lornevik.db.entity;

import com.lornevik.data.AppData;

public class LockEntity {
    public long id;
    public AppData data;

    public LockEntity(AppData data) {
        this.data = data;
    }
}
