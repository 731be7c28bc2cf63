/*
 * Shared extension-to-MIME table that a loader task fills, with a generic type as the fallback.
 */
package app.filebrowser.task;

import java.util.HashMap;
import java.util.Map;

/**
 * MIME类型表注册
 */
public class MimeRegistry {
    public Map<String, String> mimeMap = new HashMap<>();
    public MimeTypeReader loader;

    public static MimeRegistry instance = new MimeRegistry();

    /**
     * 返回某一个扩展名对应的MIME类型
     */
    public String getMimeType(String extension) {
        String mime = mimeMap.get(extension);
        if (mime != null) {
            return mime;
        }
        return "application/*";
    }
}
