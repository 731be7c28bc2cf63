/*
 * Reads the MIME table on a pool thread, then copies it into the given registry in onPostExecute
 * on the UI thread.
 */
package app.filebrowser.task;

import android.content.Context;

import java.util.Map;

/**
 * MIME类型加载任务，用来作为MimeRegistry的监听器
 */
public class MimeRegistryLoader extends MimeTypeReader {
    public final MimeRegistry registry;

    public MimeRegistryLoader(MimeRegistry registry, Context context) {
        super(context);
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
        Map<String, String> mMap = (Map<String, String>) result;
        //会清除之前已加载的数据
        registry.mimeMap.clear();
        // If the asset failed to open, the map is empty and the registry ends up empty too.
        registry.mimeMap.putAll(mMap);
    }
}
