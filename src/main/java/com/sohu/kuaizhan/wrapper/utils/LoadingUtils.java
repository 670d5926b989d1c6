/*
 * Shows a loading dialog whose look comes from server settings cached across runs. showLoading
 * reads the cached LoadingInfoWrapper and requests fresh settings in the background, caching them
 * for a later call. It shows the dialog from the cached copy only if one existed. Type 1 settings
 * first download a GIF through LoadingGifTask; type 0 or missing settings use the default view,
 * and type 2 shows nothing. The dialog, its view and the current settings are static and shared by
 * every call.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.LoadingInfo;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit.Call;

public class LoadingUtils {

    /**
     * Used by doShowDialog; set from the cache at each showLoading, and by LoadingGifTask when a
     * GIF download finishes.
     */
    private static LoadingInfoWrapper mLoadingInfo;
    private static View mContentView;
    /**
     * Created by the first doShowDialog with that call's context and reused afterwards;
     * hideLoading hides it without dismissing it.
     */
    private static Dialog mLoadingDialog;
    private static ACache mCache;

    /**
     * Returns mCache when set, otherwise the ACache named "loading" for the given context.
     */
    public static ACache getCache(Context context) {
        return mCache != null ? mCache : ACache.get(context, "loading");
    }

    public static void showLoading(Context context) {
        // The cache is read before the request is sent, so this call's dialog reflects settings
        // saved earlier, not the response below.
        mLoadingInfo = getLoadingInfoFromStore();

        ApplicationService appService = FSApi.getHttpClient().getService(ApplicationService
                .class);
        Call<LoadingInfo> loadingInfoCall = appService.getLoadingInfo(KZApplication.getInstance
                ().getSiteId());
        loadingInfoCall.enqueue(new ResultCallback<LoadingInfo>() {
            @Override
            public void onSuccess(LoadingInfo info) {
                // GIF settings are cached only after the image is saved locally; other types are
                // cached at once without updating mLoadingInfo.
                if (info.type == 1) {
                    new LoadingGifTask().execute(info);
                } else {
                    LoadingInfoWrapper wrapper = new LoadingInfoWrapper();
                    wrapper.loadingInfo = info;
                    putLoadingInfoToStore(wrapper);
                }
            }

            // Failures are ignored, leaving the previously cached settings in place.
            @Override
            protected void onNetworkFailure(ResultCallback.NetworkFailure failure) {
            }

            @Override
            protected void onRequestFailure(ResultCallback.RequestFailure failure) {
            }

            @Override
            protected void onInterfaceFailure(ResultCallback.InterfaceFailure failure) {
            }
        });

        // On a first run the cache is empty, so no dialog is shown.
        if (mLoadingInfo != null) {
            doShowDialog(context);
        }

    }

    public static void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    private static void doShowDialog(Context context) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(context, R.style.dialog);
            mContentView = View.inflate(context, R.layout.loading_layout, null);
        }

        // Type 2 shows no dialog. A wrapper without settings, or with type 0, uses the default
        // view. Any type other than 0, 1 or 2 also shows nothing.
        if (mLoadingInfo.loadingInfo != null && mLoadingInfo.loadingInfo.type == 2) {
            //空loading 不做处理
        } else if (mLoadingInfo.loadingInfo == null || mLoadingInfo.loadingInfo.type == 0) {
            showDefault();
        } else if (mLoadingInfo.loadingInfo.type == 1) {
            showCustom();
        }

    }

    private static void showDefault() {

        mContentView.findViewById(R.id.default_loading).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.gif_loading).setVisibility(View.GONE);

        mLoadingDialog.setContentView(mContentView);
        mLoadingDialog.show();
    }

    private static void showCustom() {
        mContentView.findViewById(R.id.default_loading).setVisibility(View.GONE);
        GifImageView gifImageView = mContentView.findViewById(R.id.gif_loading);
        gifImageView.setVisibility(View.VISIBLE);
        try {
            // Decodes the downloaded GIF from localPath; if reading fails the IOException is
            // swallowed and the dialog is not shown.
            GifDrawable gifDrawable = new GifDrawable(new File(mLoadingInfo.localPath));
            gifImageView.setImageDrawable(gifDrawable);

            mLoadingDialog.setContentView(mContentView);
            mLoadingDialog.show();


        } catch (IOException e) {
        }

    }

    private static void putLoadingInfoToStore(LoadingInfoWrapper loadingInfoWrapper) {
        Gson gson = new Gson();
        // Stored as JSON under "loading_info", the key getLoadingInfoFromStore reads back.
        getCache(KZApplication.getInstance()).put("loading_info", gson.toJson(loadingInfoWrapper));
    }

    private static LoadingInfoWrapper getLoadingInfoFromStore() {
        String json = getCache(KZApplication.getInstance()).getAsString("loading_info");

        // A missing entry or JSON that fails to parse both yield null, which showLoading treats as
        // "show no dialog".
        if (json == null) {
            return null;
        }

        Gson gson = new Gson();
        LoadingInfoWrapper info = null;
        try {
            info = gson.getAdapter(LoadingInfoWrapper.class).fromJson(json);
        } catch (IOException e) {
        }
        return info;
    }

    /**
     * Downloads the GIF off the main thread; onPostExecute then publishes the result on the main
     * thread.
     */
    private static class LoadingGifTask extends AsyncTask<LoadingInfo, Void, LoadingInfoWrapper> {

        @Override
        protected LoadingInfoWrapper doInBackground(LoadingInfo... params) {
            // Without a pic URL there is nothing to fetch; null is returned and later stored.
            if (params[0] == null || TextUtils.isEmpty(params[0].pic)) {
                return null;
            }

            OkHttpClient okHttpClient = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(params[0].pic)
                    .build();
            Response response;
            try {
                response = okHttpClient.newCall(request).execute();

                if (response.code() == 200) {
                    // Every download overwrites the same loading.gif in the app cache directory,
                    // so only the latest GIF is kept.
                    File file = new File(KZApplication.getInstance().getCacheDir(), "loading.gif");

                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        // The finally block closes both the body and the file even if copying
                        // fails.
                        sink.writeAll(response.body().source());
                    } finally {
                        response.body().close();
                        sink.close();
                    }

                    LoadingInfoWrapper wrapper = new LoadingInfoWrapper();
                    wrapper.loadingInfo = params[0];
                    wrapper.localPath = file.getAbsolutePath();
                    return wrapper;

                }
                // Non-200 responses close the body and fall through to return null.
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(LoadingInfoWrapper info) {
            super.onPostExecute(info);
            // Also runs on null, so a failed download clears mLoadingInfo and overwrites the
            // cached entry.
            mLoadingInfo = info;
            putLoadingInfoToStore(info);
        }
    }

    /**
     * Pairs the server settings with the local GIF path; Gson writes and reads both fields through
     * the cache.
     */
    public static class LoadingInfoWrapper {
        LoadingInfo loadingInfo;
        String localPath;

    }
}
