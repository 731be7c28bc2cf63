/*
 * Cache record holding a list of app data, with the language it was saved under and when it was
 * created.
 */
package com.lornevik.db.entity;

import com.lornevik.data.AppData;

import java.util.List;

/**
 * 应用缓存
 */
public class AppEntity {
    /**
     * Every instance starts with id 1.
     */
    public long id = 1;
    // 保存的语言
    public String language;
    /**
     * Taken in epoch milliseconds when the object is constructed.
     */
    public long saveTime = System.currentTimeMillis();
    public List<AppData> list;

    /**
     * language is not set here and stays null until assigned.
     */
    public AppEntity(List<AppData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AppEntity{" +
                "id=" + id +
                ", language='" + language + '\'' +
                ", saveTime=" + saveTime +
                ", list=" + list +
                '}';
    }
}
