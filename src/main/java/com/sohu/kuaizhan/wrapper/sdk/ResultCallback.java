/*
 * Turns a Retrofit callback into one required success hook and three optional failure hooks, which
 * do nothing unless overridden. A non-2xx response counts as a request failure, and a 2xx response
 * with no body counts as an interface failure. An IOException counts as a network failure, and any
 * other throwable counts as an interface failure. As a result, onSuccess always receives a
 * non-null body.
 */
package com.sohu.kuaizhan.wrapper.sdk;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class ResultCallback<T> implements Callback<T> {
    public static class NetworkFailure {
    }

    public static class RequestFailure {
    }

    public static class InterfaceFailure {
    }

    public abstract void onSuccess(T result);

    protected void onNetworkFailure(NetworkFailure failure) {
    }

    protected void onRequestFailure(RequestFailure failure) {
    }

    protected void onInterfaceFailure(InterfaceFailure failure) {
    }

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (!response.isSuccess()) {
            onRequestFailure(new RequestFailure());
        } else if (response.body() == null) {
            onInterfaceFailure(new InterfaceFailure());
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof IOException) {
            onNetworkFailure(new NetworkFailure());
        } else {
            onInterfaceFailure(new InterfaceFailure());
        }
    }
}
