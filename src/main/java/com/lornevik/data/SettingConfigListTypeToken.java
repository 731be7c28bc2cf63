/*
 * Gson type token that captures List<SettingConfig> for generic deserialization and also carries a
 * SettingMenuTool.
 */
package com.lornevik.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SettingConfigListTypeToken extends TypeToken<List<SettingConfig>> {
    public final SettingMenuTool tool;

    public SettingConfigListTypeToken(SettingMenuTool tool) {
        super();
        this.tool = tool;
    }
}
