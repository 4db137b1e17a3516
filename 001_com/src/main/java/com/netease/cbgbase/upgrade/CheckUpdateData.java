package com.netease.cbgbase.upgrade;

/**
 * The answer of the version check: the new version of the installable package and the one in
 * the app store, each with its notes and whether the update is forced.
 */
public class CheckUpdateData {
    public String version_name;
    public String version_desc;
    public boolean force_update;
    public String download_url;

    public String store_version_name;
    public String store_version_desc;
    public boolean store_force_update;

    /** The new version's name; the store's when the update goes through the store. */
    public String getNewVersionName(boolean storeUpdate) {
        return storeUpdate ? store_version_name : version_name;
    }

    public String getNewVersionDesc(boolean storeUpdate) {
        return storeUpdate ? store_version_desc : version_desc;
    }

    public boolean isForceUpdate(boolean storeUpdate) {
        return storeUpdate ? store_force_update : force_update;
    }
}
