/*
 * Holds a string of text content paired with a tag.
 */
package com.lornevik.db.entity;

public class TextEntity {
    public String tag;
    public String content;

    public TextEntity(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    @Override
    public String toString() {
        // Both values are printed inside quotes; a null prints as null inside them.
        return "TextEntity{" +
                "tag='" + tag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
