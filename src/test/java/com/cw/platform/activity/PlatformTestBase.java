package com.cw.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cw.platform.cache.CacheStore;
import com.cw.platform.logic.PlatformManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppActivity;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cwserver.PlatformServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The game, the platform it opens, and the server stand-in on the manifest's port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabHost.class, RealTabsShadows.RealTabSpec.class,
        RealTabsShadows.RealActivityGroup.class, RealTabsShadows.NoSdkSandbox.class })
public abstract class PlatformTestBase {

    private static HttpServer server;

    protected AppActivity game;
    protected ActivityController<PlatformActivity> platformController;
    protected PlatformActivity platform;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(8701);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void startGame() {
        ShadowLog.clear();
        CacheStore.getInstance().clearCache();
        PlatformManager.getInstance().setCallback(null);
        AppActivity.switch_tf = false;
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The game's call_agent_login, and the platform it opens. */
    protected PlatformActivity openPlatform() {
        AppInterface.callNative("call_agent_login", "", "");
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        platformController = Robolectric.buildActivity(PlatformActivity.class, intent).setup();
        platform = platformController.get();
        return platform;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for a worker thread, idling the main looper meanwhile. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 5_000_000_000L;
        idle();
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** What reached the game's Lua bridge. */
    protected static List<String> callbacks() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            out.add(item.msg);
        }
        return out;
    }

    protected Activity page() {
        return platform.getCurrentActivity();
    }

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
