/*
 * Asks the server for the site's latest version. When that version's code is higher than this
 * build's, it shows a dialog whose confirm button opens the download URL with ACTION_VIEW.
 * Otherwise it can toast that the app is current.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sohu.kuaizhan.wrapper.BuildConfig;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.VersionInfo;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

public class VersionUtils {
    /**
     * showLatest decides whether an up-to-date result is announced. Failures stay silent because
     * no failure hook is overridden.
     */
    public static void checkVersion(final Activity activity, final boolean showLatest) {
        FSApi.getHttpClient().getService(ApplicationService.class)
                .getVersionInfo(KZApplication.getInstance().getSiteId())
                .enqueue(new ResultCallback<VersionInfo>() {
                    @Override
                    public void onSuccess(final VersionInfo info) {
                        // For example, a server code of 5 against a build code of 4 shows the
                        // dialog, while equal codes fall through to the showLatest branch.
                        if (info.versionCode > BuildConfig.VERSION_CODE) {
                            new AlertDialog.Builder(activity).setTitle("发现新版本 " + info.versionName)
                                    .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                                    .setNegativeButton("取消", null).show();
                        } else if (showLatest) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
