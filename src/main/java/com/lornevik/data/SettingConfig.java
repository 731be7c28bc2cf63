package com.lornevik.data;

/**
 * One entry of assets/setting_config.json: a settings app and its settings and network pages.
 */
public class SettingConfig {
    public String packageName;
    public String settingClass;
    public String netClass;
}
