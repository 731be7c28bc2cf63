package app.filebrowser.task;

import java.util.Map;

/**
 * MIME类型表注册
 */
public class MimeRegistry {
    public Map<String, String> mimeMap = null;
    public MimeTypeReader loader;

    public static MimeRegistry instance = new MimeRegistry();

    /**
     * 返回某一个扩展名对应的MIME类型
     */
    public String getMimeType(String extention) {
        // mimeMap must be set before this is called, because it starts as null.
        String mime = mimeMap.get(extention);
        if (mime != null) {
            return mime;
        }
        // Unknown extensions fall back to a generic application wildcard.
        return "application/*";
    }
}
