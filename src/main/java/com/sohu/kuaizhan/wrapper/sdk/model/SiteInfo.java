/*
 * Gson data holder for a site's name, main and private domain URLs, and logo, read from JSON.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * siteInfo
 */
public class SiteInfo {

    public String siteName;

    @SerializedName("siteUrl")
    public String siteUrl;//主域

    @SerializedName("private_dmoain")
    public String privateSiteUrl;//私有域

    @SerializedName("logo")
    public String logo;

}
