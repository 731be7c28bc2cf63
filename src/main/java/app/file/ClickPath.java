/*
 * A plain holder for a folder path and the list position that was clicked to open it, with a
 * readable toString.
 */
package app.file;

/**
 * 点击的路径实体
 */

public class ClickPath {
    public String path;
    public int position = -1;

    public ClickPath(String path, int position) {
        this.path = path;
        this.position = position;
    }

    @Override
    public String toString() {
        return "ClickPath{" +
                "path='" + path + '\'' +
                ", position=" + position +
                '}';
    }
}
