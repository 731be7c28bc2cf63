/*
 * Parses the assets file mime_type.txt into an extension-to-MIME map in the background.
 */
package app.filebrowser.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 从MIME类型表assets文件中加载mime type
 */
public class MimeTypeReader extends ThreadPoolTask {
    public Context context;

    public MimeTypeReader(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Map<String, String> mimeMap = new HashMap<String, String>();
        try (InputStream inputs = context.getAssets().open("mime_type.txt")) {
            InputStreamReader streamReader = new InputStreamReader(inputs);
            BufferedReader reader = new BufferedReader(streamReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Fields are split on single spaces, so a line like "pdf application/pdf" stores
                // pdf mapped to application/pdf. Lines with no space are skipped, extra fields are
                // ignored, and a repeated key keeps its last value.
                String[] split = line.split(" ");
                if (split.length > 1) {
                    mimeMap.put(split[0], split[1]);
                }
            }

        } catch (Exception e) {
        }
        // Any read error is swallowed, so the map holds whatever lines were parsed before it.
        return mimeMap;
    }
}
