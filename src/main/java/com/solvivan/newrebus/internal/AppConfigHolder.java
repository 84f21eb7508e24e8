/*
 * Holds one process-wide configuration in an eagerly built singleton. setConfig must run before
 * any reader calls getConfig.
 */
package com.solvivan.newrebus.internal;

/**
 * Keeps the configuration that the start built.
 */
public class AppConfigHolder {

    private static final AppConfigHolder instance = new AppConfigHolder();

    /**
     * This is null until setConfig runs. Readers such as ThemeManager use it directly.
     */
    private AppConfig config;

    public static AppConfigHolder getInstance() {
        return instance;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }
}
