/*
 * Sets up each platform test around the game activity. A class-wide HTTP server on port 8701
 * answers the platform's requests. Before every test the shared singletons and statics are reset
 * and a fresh AppActivity is built. openPlatform drives the game's login call and builds
 * PlatformActivity from the intent the game started. The other helpers then read the platform's
 * current page, fill the login form, seed saved preferences and collect the game's bridge
 * callbacks from the log. Tests must call openPlatform before any helper that reads platform or
 * page, because both are null until then.
 */
package com.cw.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cw.platform.cache.CacheStore;
import com.cw.platform.db.DbManager;
import com.cw.platform.logic.PlatformManager;
import com.cw.platform.util.HttpUtil;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.view.LoginView;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppActivity;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.mibetia.supersdk.open.SuperPlatform;
import cwserver.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The game, the platform it opens, and the server stand-in on the manifest's port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabHost.class, RealTabsShadows.RealTabSpec.class,
        RealTabsShadows.RealActivityGroup.class, RealTabsShadows.NoSdkSandbox.class })
public abstract class PlatformTestBase {

    // Shared by every test of a subclass: started once in startServer and stopped once in
    // stopServer, so register and the platform's requests in all tests reach the same server.
    private static HttpServer server;

    protected AppActivity game;
    // Kept so a later openPlatform in the same test can end a finished platform's lifecycle before
    // building another one.
    protected ActivityController<PlatformActivity> platformController;
    protected PlatformActivity platform;

    @BeforeClass
    public static void startServer() throws Exception {
        // 8701 must agree with the hard-coded localhost:8701 addresses in register and in the
        // subclasses.
        server = PlatformServer.start(8701);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    @Before
    public void startGame() {
        // These singletons and statics outlive a single test in the same run, so each is reset
        // before the game is built; otherwise a previous test's cache, callback or open id would
        // carry into the next one.
        ShadowLog.clear();
        CacheStore.getInstance().clearCache();
        PlatformManager.getInstance().setCallback(null);
        AppActivity.switch_tf = false;
        // Cleared through ReflectionHelpers by field name, so renaming lastOpenId in SuperPlatform
        // breaks this line only at run time.
        ReflectionHelpers.setField(SuperPlatform.getInstance(), "lastOpenId", null);
        // setup() drives create, start, postCreate, resume and visible, so the game is fully
        // resumed before the test body runs.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        // Runs after every test, including ones that never opened the platform, on the DbManager
        // for the game's context.
        DbManager.getInstance(game).close();
    }

    /** The game's call_agent_login, and the platform it opens. */
    protected PlatformActivity openPlatform() {
        // A second call in one test, after the platform has finished, first takes the old
        // controller through pause, stop and destroy, and idles so that teardown work runs.
        if (platform != null && platform.isFinishing()) {
            platformController.pause().stop().destroy();
            idle();
        }
        // Calls the bridge as the script would; the idle lets posted work run, and Robolectric
        // only records the activity the game starts.
        AppInterface.callNative("call_agent_login", "", "");
        idle();
        // getNextStartedActivity removes the intent from the recorded queue, so a later call does
        // not see it again.
        Intent intent = shadowOf(game).getNextStartedActivity();
        platformController = Robolectric.buildActivity(PlatformActivity.class, intent).setup();
        platform = platformController.get();
        // Drains every for-result start the platform made during setup, so later reads of that
        // queue see only what the test itself triggered.
        while (shadowOf((Activity) platform).getNextStartedActivityForResult() != null) {
            // what was started before the platform opened
        }
        return platform;
    }

    protected static void idle() {
        // Runs the tasks on the paused main looper that are due now; tasks posted with a delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for a worker thread, idling the main looper meanwhile. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 5_000_000_000 ns is the five-second limit; nanoTime is monotonic, so clock changes do
        // not shorten or stretch the wait.
        long end = System.nanoTime() + 5_000_000_000L;
        // Idles once before the first check, so work already posted to the main thread can satisfy
        // the condition without any sleep.
        idle();
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeps 20 ms to give the worker thread time, then idles so anything it posted back
            // to the main looper runs before the next check.
            Thread.sleep(20);
            idle();
        }
    }

    /** What reached the game's Lua bridge. */
    protected static List<String> callbacks() {
        List<String> out = new ArrayList<String>();
        // The bridge tag's log lines are taken in logging order; the list is empty when nothing
        // reached the script.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            out.add(item.msg);
        }
        return out;
    }

    /** Points the platform at url, or leaves its server setting out when url is null. */
    protected void setServerUrl(String url) {
        // Edits the application metaData held by Robolectric's package manager in place, so the
        // platform sees the change only where it reads metaData after this call.
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        if (url == null) {
            metaData.remove("cw.server_url");
        } else {
            metaData.putString("cw.server_url", url);
        }
    }

    /** An account on the server stand-in. */
    protected static void register(String username, String password) throws Exception {
        // Posts the form to the server's register path; the response body is not checked here.
        HttpUtil.request("http://localhost:8701/register", HttpUtil.form("username", username, "password", password));
    }

    protected LoginView loginView() {
        // Read by reflection, so this works only while page() is an activity with a field named
        // loginView.
        return ReflectionHelpers.getField(page(), "loginView");
    }

    /** Types the account and password on the login page and taps 登录. */
    protected void typeAndLogin(String username, String password) throws Exception {
        // Each line fetches loginView() afresh from the current page.
        loginView().getAccountEt().setText(username);
        loginView().getPwdEt().setText(password);
        loginView().getLoginBtn().performClick();
        // The idle runs the click's main-thread work; work the click hands to a worker thread
        // still needs await.
        idle();
    }

    /** Saves what a past login with "记住密码" left behind. */
    protected void saveAccount(String username, String password) {
        // Writes straight to PreferenceUtil, so a test can begin from this state without a login;
        // the key names must stay in step with the ones the platform reads.
        PreferenceUtil prefs = PreferenceUtil.getInstance(game);
        prefs.saveBoolean("isSave", true);
        prefs.saveString("username", username);
        prefs.saveString("password", password);
        prefs.saveString("login_type", "chuangwan");
    }

    /** The login callbacks the game got, as {"openid","token"} JSON strings. */
    protected static List<String> logins() throws Exception {
        List<String> out = new ArrayList<String>();
        for (String call : callbacks()) {
            // Takes the text after the first '(' up to the last character: f({"fun":"a"}) yields
            // {"fun":"a"}. A message without '(' gives indexOf -1 and parses from index 0.
            JSONObject json = new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
            // Keeps only the login answers; getString throws JSONException for a message without a
            // fun key.
            if (json.getString("fun").equals("call_agent_login")) {
                out.add(json.getString("arg"));
            }
        }
        return out;
    }

    protected void awaitLoggedIn() throws Exception {
        // Login counts as done once the platform's current page is an AccountSettingActivity.
        await(() -> page() instanceof AccountSettingActivity);
    }

    protected Activity page() {
        // Needs openPlatform to have run first.
        return platform.getCurrentActivity();
    }

    // Walks depth-first, parent before children, and includes root itself; find(decor,
    // WebView.class).get(0) is therefore the first WebView in layout order.
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
