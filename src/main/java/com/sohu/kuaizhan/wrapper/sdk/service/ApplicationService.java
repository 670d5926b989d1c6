/*
 * Retrofit interface for two GET endpoints. Both resolve against the client's base URL and send
 * the site id as a query parameter.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.wrapper.sdk.model.LoadingInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.VersionInfo;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApplicationService {
    @GET("app/loading")
    Call<LoadingInfo> getLoadingInfo(@Query("siteId") String siteId);

    @GET("app/version")
    Call<VersionInfo> getVersionInfo(@Query("siteId") String siteId);
}
