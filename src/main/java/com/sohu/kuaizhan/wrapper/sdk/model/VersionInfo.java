/*
 * Gson target for app/version; versionCode is compared with the build's code.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class VersionInfo {
    public int versionCode;
    public String versionName;
    public String url;
}
