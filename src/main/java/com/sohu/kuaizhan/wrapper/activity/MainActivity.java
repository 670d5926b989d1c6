/*
 * Hosts the web page shell for this app. On creation it builds the top pop-up menu and wires three
 * floating buttons (home, refresh, share) to the web view. It runs a version check at most once
 * per 24 hours, judged by a timestamp in shared preferences. It then picks the first page from the
 * launching intent, trying in order an ad URL, a target URL, an "auth_resp" bundle and finally the
 * home page. onNewIntent repeats only the target-URL and auth cases, and mSource records which
 * path loaded the page (1 ad, 0 target, 2 home).
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sohu.kuaizhan.wrapper.Constants;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.temp.FloatingActionsMenu;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;

import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.plugins.app.KZToolBar;
import org.apache.cordova.plugins.app.KZWebActivity;
import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class MainActivity extends KZWebActivity implements KZToolBar.KZToolbarListener,
        IWeiboHandler.Response {
    /**
     * Shared-preferences key holding the time, in milliseconds, of the last version check.
     */
    private static final String CHECK_SP = "check_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the minimum gap between version checks.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private static String ID_MENU_SHARE = "menu_share";
    private static String ID_MENU_PERSONAL_CENTER = "menu_personal_center";
    private static String ID_MENU_REFRESH = "menu_refresh";
    private static String ID_MENU_GO_HOME = "menu_go_home";
    private FloatingActionsMenu fam;
    /**
     * Read once in onCreate and used by the home button, both pop-up menu navigation actions, and
     * as the fallback start page.
     */
    String homePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePage = KZApplication.getInstance().getHomePage();
        initMenu();
        fam = findViewById(R.id.multiple_actions);
        // The listeners below call fam.collapse(), so fam must be found and attached before any of
        // them can run.
        fam.attachToWebView(appView.getView());
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fam.collapse();

                // init() runs only when coming from a non-home source (0 or 1); repeated home taps
                // while already on the home source skip it.
                if (mSource != 2) {
                    init();
                }
                mSource = 2;
                loadUrl(homePage);
            }
        });
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fam.collapse();
                ((SystemWebView) appView.getView()).reload();
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fam.collapse();
                share();
            }
        });

        // With no stored time getCheckTime returns 0, so the first launch always checks. The time
        // is saved before the check starts, so the next check waits a full day whatever the
        // outcome. Example: a check at 10:00 followed by a launch at 09:59 the next day gives a
        // gap under ONE_DAY, so no check runs.
        long now = System.currentTimeMillis();
        long last = getCheckTime();
        if ((now - last) > ONE_DAY) {
            setCheckTime();
            VersionUtils.checkVersion(this, false);
        }

        // The ad URL wins over every other extra; the target URL, auth bundle and home page are
        // tried only in that order after it.
        String adUrl = getIntent().getStringExtra(Constants.EXTRA_AD_URL);
        if (adUrl != null) {
            mSource = 1;
            loadUrl(adUrl);
        } else {
            String targetUrl = getIntent().getStringExtra("INTENT_KEY_TARGET_URL");
            if (targetUrl != null) {
                mSource = 0;
                loadUrl(targetUrl);

            } else if (getIntent().getExtras() != null && getIntent().getExtras().getBundle
                    ("auth_resp") != null) {
                // This branch loads no URL here and leaves mSource unchanged.
                onWXAuthResult(getIntent().getExtras().getBundle("auth_resp"));
            } else {
                mSource = 2;
                loadUrl(homePage);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, there is no ad URL check and no home fallback, so an intent with
        // neither extra leaves the current page as is.
        String targetUrl = intent.getStringExtra("INTENT_KEY_TARGET_URL");
        if (targetUrl != null) {
            mSource = 0;
            loadUrl(targetUrl);
        } else if (intent.getExtras() != null && intent.getExtras().getBundle
                ("auth_resp") != null) {
            onWXAuthResult(intent.getExtras().getBundle("auth_resp"));
        }
    }


    /**
     * Saves the current time under CHECK_SP; getCheckTime reads it back for the daily check in
     * onCreate.
     */
    private void setCheckTime() {
        SharedPreferencesUtils.putLong(this, CHECK_SP, System.currentTimeMillis());
    }

    private long getCheckTime() {
        return SharedPreferencesUtils.getLong(this, CHECK_SP, 0L);
    }

    /**
     * Builds four entries in display order: share, personal center, refresh, go home.
     * onKZPopupMenuItemClicked matches them by these ids, so any id change must be mirrored there.
     */
    private void initMenu() {
        KZPopMenu menu = new KZPopMenu();
        menu.menus = new ArrayList<KZPopMenuItem>();
        KZPopMenuItem menuItem1 = new KZPopMenuItem();
        menuItem1.id = ID_MENU_SHARE;
        menuItem1.name = "分享";
        menuItem1.iconRes = R.drawable.kz_sdk_menu_item_share;

        KZPopMenuItem menuItem2 = new KZPopMenuItem();
        menuItem2.id = ID_MENU_PERSONAL_CENTER;
        menuItem2.name = "个人中心";
        menuItem2.iconRes = R.drawable.kz_sdk_menu_item_personal_center;

        KZPopMenuItem menuItem3 = new KZPopMenuItem();
        menuItem3.id = ID_MENU_REFRESH;
        menuItem3.name = "刷新页面";
        menuItem3.iconRes = R.drawable.kz_sdk_menu_item_refresh;

        KZPopMenuItem menuItem4 = new KZPopMenuItem();
        menuItem4.id = ID_MENU_GO_HOME;
        menuItem4.name = "回到首页";
        menuItem4.iconRes = R.drawable.kz_sdk_menu_item_home;

        menu.menus.add(menuItem1);
        menu.menus.add(menuItem2);
        menu.menus.add(menuItem3);
        menu.menus.add(menuItem4);

        configActionbar(menu, true);

    }

    @Override
    public void onKZPopupMenuItemClicked(KZPopMenuItem item) {
        // The checks are independent ifs compared with equals; because the four ids differ, at
        // most one branch runs per click.
        if (item.id.equals(ID_MENU_SHARE)) {
            LogUtils.d(ID_MENU_SHARE + " clicked");
            share();
        }

        // Personal center only logs; no page is opened.
        if (item.id.equals(ID_MENU_PERSONAL_CENTER)) {
            LogUtils.d(ID_MENU_PERSONAL_CENTER + " clicked");
        }

        if (item.id.equals(ID_MENU_REFRESH)) {
            // Falls back to homePage when no current URL is known.
            loadUrl(getCurUrl() != null ? getCurUrl() : homePage);
            LogUtils.d(ID_MENU_REFRESH + " clicked");
        }

        if (item.id.equals(ID_MENU_GO_HOME)) {
            // Unlike the floating home button, this neither calls init() nor sets mSource.
            loadUrl(homePage);
            LogUtils.d(ID_MENU_GO_HOME + " clicked");
        }

    }


}
