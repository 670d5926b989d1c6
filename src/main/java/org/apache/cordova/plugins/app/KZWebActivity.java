/*
 * Cordova activity that puts the engine's web view into web_container and shows a loading screen
 * until Cordova reports onPageFinished. It also offers helpers to share the current URL, reload
 * the home page with auth parameters, and set up the toolbar.
 */
package org.apache.cordova.plugins.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.utils.LoadingUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.plugins.app.module.KZPopMenu;

public class KZWebActivity extends CordovaActivity {
    protected int mSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kz_web_activity);
        // init builds the Cordova web view and calls createViews, so the layout must be set first
        // for web_container to exist.
        init();
        LoadingUtils.showLoading(this);
    }

    @Override
    protected void createViews() {
        ViewGroup container = findViewById(R.id.web_container);
        container.removeAllViews();
        container.addView(appView.getView());
    }

    @Override
    public Object onMessage(String id, Object data) {
        if ("onPageFinished".equals(id)) {
            LoadingUtils.hideLoading();
        }
        return super.onMessage(id, data);
    }

    public String getCurUrl() {
        return appView.getUrl();
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getCurUrl());
        startActivity(Intent.createChooser(intent, null));
    }

    public void onWXAuthResult(Bundle resp) {
        Uri.Builder url = Uri.parse(KZApplication.getInstance().getHomePage()).buildUpon();
        for (String key : resp.keySet()) {
            // Each bundle entry becomes a query parameter through String.valueOf; for example,
            // code=abc loads home?code=abc.
            url.appendQueryParameter(key, String.valueOf(resp.get(key)));
        }
        loadUrl(url.toString());
    }

    public void configActionbar(KZPopMenu menu, boolean show) {
        KZToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The cast requires the running activity to implement KZToolbarListener, or it throws
        // ClassCastException.
        toolBar.setPopMenu(menu, (KZToolBar.KZToolbarListener) this);
    }
}
