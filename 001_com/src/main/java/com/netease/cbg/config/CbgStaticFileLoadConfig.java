package com.netease.cbg.config;

/** Where the app keeps its updatable static files. */
public class CbgStaticFileLoadConfig {
    private static final CbgStaticFileLoadConfig DEFAULT = new CbgStaticFileLoadConfig();

    public static CbgStaticFileLoadConfig getDefault() {
        return DEFAULT;
    }

    /** The folder under the app's files dir (StaticFileManager.init puts its root there). */
    public String getUpdatablePath() {
        return "static_files";
    }
}
