package com.lornevik.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A Gson TypeToken subclass keeps the List<SettingConfig> element type, which is erased at
 * runtime, so the JSON parses into SettingConfig objects.
 */
public class SettingMenuTool$1 extends TypeToken<List<SettingConfig>> {
    public final SettingMenuTool this$0;

    public SettingMenuTool$1(SettingMenuTool tool) {
        super();
        this$0 = tool;
    }
}
