/*
 * Gson target for the app/loading response from ApplicationService.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class LoadingInfo {
    public int type;
    public String pic;
}
