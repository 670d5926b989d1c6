/*
 * Publishes itself as a static singleton in onCreate and parses the raw site JSON into a SiteInfo
 * there, so getInstance and getHomePage work only after creation.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;

import com.google.gson.Gson;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;

import java.io.InputStreamReader;

public class KZApplication extends Application {
    private static KZApplication sInstance;
    private SiteInfo mSiteInfo;

    public static KZApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mSiteInfo = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.site)), SiteInfo.class);
    }

    public String getHomePage() {
        return mSiteInfo.siteUrl;
    }

    public String getSiteId() {
        // The site id is the flavor minus its first character; for example, flavor s42 gives 42.
        return BuildConfig.FLAVOR.substring(1);
    }
}
