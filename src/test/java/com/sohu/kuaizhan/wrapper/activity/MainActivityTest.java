/*
 * Robolectric tests that launch MainActivity against a mock HTTP server on port 8080. They check
 * which page it opens, how its toolbar and floating actions behave, how the loading screen is
 * stored and shown, and when the update dialog appears. The server answers from ANSWERS first,
 * then from the file at stubs/api plus the request path, and returns 404 when that file is
 * missing. Helpers launch the activity, fetch its web view, fake a page load and drain the main
 * looper so asynchronous callbacks run. ANSWERS is static, so an entry left in it carries over to
 * later tests.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.sohu.kuaizhan.wrapper.*;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.squareup.okhttp.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Assertions expect the app's home page to be this URL, which is also where the mock server
     * listens.
     */
    static final String HOME = "http://localhost:8080/";
    /**
     * Overrides keyed by path without a query string.
     */
    static final Map<String, MockResponse> ANSWERS = new HashMap<>();

    @BeforeClass
    public static void serve() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string; for example, /app/version?siteId=7 becomes /app/version.
                String path = request.getPath().split("\\?")[0];
                try {
                    return ANSWERS.containsKey(path) ? ANSWERS.get(path) : new MockResponse()
                            .setBody(new okio.Buffer().readFrom(new FileInputStream("stubs/api" + path)));
                } catch (IOException e) {
                    // A missing file makes FileInputStream throw, which ends up here as a 404.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Started once for the class and left running, so every test reaches it at HOME.
        server.start(8080);
    }

    static MainActivity launch(Intent extras) {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the package's launcher intent so the activity gets a real launch action and
        // categories, then adds the test's extras.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MainActivity.class, intent.putExtras(extras)).setup().get();
    }

    static WebView web(Activity activity) {
        // Relies on the web view being the first child of web_container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    static String page(Activity activity) {
        WebView webView = web(activity);
        // Robolectric loads no pages, so the last requested URL is read and the start and finish
        // callbacks are fired by hand, letting code that waits for a page load run.
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return url;
    }

    static void settle() throws InterruptedException {
        // Ten rounds of a 100 ms sleep followed by a looper idle give HTTP calls about a second to
        // finish and their main-thread callbacks time to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch(new Intent());
        settle();
        StringBuilder screen = new StringBuilder(page(main));
        for (int i = 0; i < menu(main).size(); i++) {
            screen.append(" | ").append(menu(main).getItem(i).getTitle());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(screen.append(dialog == null ? "" : " | " + shadowOf(dialog).getTitle()));
        // Expects the home page followed by the four toolbar titles in order. Any update dialog
        // title comes after them, and startsWith tolerates it.
        assertTrue(screen.toString().startsWith(HOME + " | 分享 | 个人中心 | 刷新页面 | 回到首页"));
    }

    @Test
    public void opensTheAskedPage() {
        // An ad URL extra is loaded exactly as given.
        assertEquals("http://ad/", page(launch(new Intent().putExtra(Constants.EXTRA_AD_URL, "http://ad/"))));
        Bundle resp = new Bundle();
        resp.putString("code", "abc");
        // An auth_resp bundle is expected to load the home page with the bundle's entries as query
        // parameters.
        assertEquals(HOME + "?code=abc", page(launch(new Intent().putExtra("auth_resp", resp))));
        MainActivity main = launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", "http://a/"));
        assertEquals("http://a/", page(main));
        // A new intent on the running activity is expected to switch pages just as a launch extra
        // does.
        main.onNewIntent(new Intent().putExtra("INTENT_KEY_TARGET_URL", "http://b/"));
        assertEquals("http://b/", page(main));
        // Changes code so the expected URL differs from the first auth load.
        resp.putString("code", "xyz");
        main.onNewIntent(new Intent().putExtra("auth_resp", resp));
        assertEquals(HOME + "?code=xyz", page(main));
    }

    @Test
    public void menusAct() {
        MainActivity main = launch(new Intent().putExtra(Constants.EXTRA_AD_URL, "http://ad/"));
        View home = main.findViewById(R.id.home);
        WebView adView = web(main);
        ((ViewGroup) main.findViewById(R.id.multiple_actions)).getChildAt(3).performClick();
        // Clicking child 3 of multiple_actions is expected to expand the floating actions and
        // reveal home.
        assertEquals(View.VISIBLE, home.getVisibility());
        // A down touch on the web view is expected to collapse the floating actions again.
        adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, home.getVisibility());
        shadowOf(adView).pushEntryToHistory("http://ad/2");
        // Toolbar ids are positions in the pop menu, so ids 2 and 3 are the third and fourth
        // titles checked in start.
        menu(main).performIdentifierAction(2, 0);
        assertEquals("http://ad/2", page(main));
        menu(main).performIdentifierAction(3, 0);
        assertEquals(HOME, page(main));
        home.performClick();
        // The home action is expected to replace the ad view with a new web view that shows the
        // home page.
        assertNotSame(adView, web(main));
        assertEquals(HOME, page(main));
        main.findViewById(R.id.refresh).performClick();
        // Counts reloads only on the new web view, so actions on the ad view don't add to it.
        assertEquals(1, shadowOf(web(main)).getReloadInvocations());
        main.findViewById(R.id.share).performClick();
        // share wraps its ACTION_SEND intent in a chooser, and the inner intent under EXTRA_INTENT
        // carries the current URL.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(HOME, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loadingScreenIsStoredShownAndHidden() throws Exception {
        // The first launch receives a loading config of type 0; once the override is removed,
        // later launches fall back to the file answer.
        ANSWERS.put("/app/loading", new MockResponse().setBody("{\"type\":0}"));
        launch(new Intent());
        settle();
        ANSWERS.remove("/app/loading");
        page(launch(new Intent()));
        // After the page finishes, the loading dialog shows its default view and is already
        // hidden.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.default_loading).getVisibility());
        assertFalse(loading.isShowing());
        settle();
        launch(new Intent());
        // Once the next fetch settles, the same dialog object is expected to show again on a new
        // launch, now with a drawable in gif_loading.
        assertTrue(loading.isShowing());
        assertNotNull(((ImageView) loading.findViewById(R.id.gif_loading)).getDrawable());
    }

    @Test
    public void dailyUpdateCheck() throws Exception {
        MainActivity main = launch(new Intent());
        settle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the update dialog should start a viewer for the download URL from the version
        // answer.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME + "app.apk", shadowOf(main).getNextStartedActivity().getDataString());
        launch(new Intent());
        settle();
        // A second launch must not raise a new dialog, so the check is throttled between launches.
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
        // Each answer must leave the first dialog as the latest one: version 5, a server error, a
        // body that is not JSON, and a connection dropped after the request.
        for (MockResponse answer : new MockResponse[]{new MockResponse().setBody("{\"versionCode\":5}"),
                new MockResponse().setResponseCode(500), new MockResponse().setBody("<html>"),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)}) {
            ANSWERS.put("/app/version", answer);
            // Resets check_time to 0 so each launch in the loop checks again.
            SharedPreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "check_time", 0);
            launch(new Intent());
            settle();
            assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}
