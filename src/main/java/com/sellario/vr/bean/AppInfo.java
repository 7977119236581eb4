/*
 * A mutable record of the app's id, version, device, package name and platform, filled through
 * setters; device is the only field with a getter.
 */
package com.sellario.vr.bean;

/**
 * The app's row in the SDK database: one per device, keyed by id.
 */
public class AppInfo {
    private String id;
    private String appVersion;
    private String device;
    private String packagename;
    private String platform;

    public String getDevice() {
        return device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
