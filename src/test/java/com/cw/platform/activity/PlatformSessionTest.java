/*
 * Robolectric tests of the platform's session handling. Auto-login with a saved account is checked
 * on success, on a changed password, on a network error, and when its answer arrives after the
 * platform has closed. Each closing path must hand the script exactly one login. Logging in as
 * another account counts as a switch: it sends a logout, and the next call_agent_login is answered
 * from the stored switch without opening the platform. Further tests cover tab restyling, the
 * download badge count and logout.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cw.platform.db.DbManager;
import com.cw.platform.logic.DownloadTaskManager;
import com.cw.platform.logic.RefreshEventManager;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.widget.TabItemView;
import com.tencent.tmgp.com.lorlarix.xxfml.ewan.AppInterface;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PlatformSessionTest extends PlatformTestBase {

    private TabItemView tab(String name) {
        // Reads a tab view from the platform's private field of that name.
        return ReflectionHelpers.getField(platform, name);
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        register("auto0001", "secret1");
        saveAccount("auto0001", "secret1");
        openPlatform();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The progress dialog checked here is the auto-login one; it must be dismissed once login
        // completes.
        assertEquals("自动登录中...", shadowOf(progress).getMessage().toString());
        awaitLoggedIn();
        assertFalse(progress.isShowing());
    }

    @Test
    public void wrongSavedPasswordIsClearedAndToasted() throws Exception {
        register("auto0002", "secret2");
        saveAccount("auto0002", "changed2");
        openPlatform();
        await(() -> "账号或密码错误.".equals(ShadowToast.getTextOfLatestToast()));
        // Read through the game's preferences; the default "x" proves the saved password was
        // overwritten with "".
        assertEquals("", PreferenceUtil.getInstance(game).getString("password", "x"));
        assertTrue(page() instanceof PlLoginActivity);
        assertEquals(3, platform.tabHost.getCurrentTab());
    }

    @Test
    public void anotherAutoLoginErrorShowsItsTip() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        setServerUrl("http://localhost:" + port);
        saveAccount("auto0003", "secret3");
        openPlatform();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "网络连接失败,请检查网络.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Opens and closes the platform while the auto-login's worker waits for the server's address. */
    private void closeBeforeTheAutoLoginAnswers() {
        // Holding this monitor across open and destroy keeps the auto-login worker waiting, as the
        // comment above says, until the platform is gone.
        synchronized (CwPlatform.getInstance()) {
            openPlatform();
            platformController.pause().stop().destroy();
        }
    }

    @Test
    public void autoLoginAnsweredAfterThePlatformClosed() throws Exception {
        register("auto0004", "secret4");
        saveAccount("auto0004", "secret4");
        List<RefreshEventManager.RefreshType> heard = new ArrayList<>();
        closeBeforeTheAutoLoginAnswers();
        // Added after the close, so the tab change it waits for can only come from the late
        // answer.
        RefreshEventManager.addListener(heard::add);
        await(() -> heard.contains(RefreshEventManager.RefreshType.tab_log_change));
        // Clears listeners and the login cache, then saves a wrong password, so the second late
        // answer must end in the wrong-password toast.
        RefreshEventManager.clearListeners();
        UserLogic.clearCache(game);
        saveAccount("auto0004", "wrong4");
        closeBeforeTheAutoLoginAnswers();
        await(() -> "账号或密码错误.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nothingSavedNoAutoLogin() {
        // Only a login type is saved, with no account, so no progress dialog may appear and the
        // login page stays.
        PreferenceUtil.getInstance(game).saveString("login_type", "chuangwan");
        openPlatform();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(page() instanceof PlLoginActivity);
    }

    private void loginAs(String username) throws Exception {
        register(username, "secret9");
        openPlatform();
        typeAndLogin(username, "secret9");
        awaitLoggedIn();
    }

    private void assertOneLogin() throws Exception {
        await(() -> !logins().isEmpty());
        // Exactly one login must reach the script, with an openid starting with "cw" and a
        // non-empty token, and the platform must be finishing.
        assertEquals(1, logins().size());
        JSONObject login = new JSONObject(logins().get(0));
        assertTrue(login.getString("openid").startsWith("cw"));
        assertFalse(login.getString("token").isEmpty());
        assertTrue(platform.isFinishing());
    }

    @Test
    public void closingByTheLogoHandsTheLoginOnce() throws Exception {
        loginAs("close001");
        ImageView logo = ReflectionHelpers.getField(platform, "logoImageView");
        logo.performClick();
        assertOneLogin();
    }

    @Test
    public void closingByTheExitTabHandsTheLoginOnce() throws Exception {
        loginAs("close002");
        tab("exitTab").performClick();
        assertOneLogin();
    }

    @Test
    public void closingByTheBackKeyHandsTheLoginOnce() throws Exception {
        loginAs("close003");
        // A full back key press, down then up, then the looper is drained.
        platform.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        platform.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertOneLogin();
    }

    @Test
    public void anotherAccountIsASwitchAndTheNextLoginAnswersWithIt() throws Exception {
        loginAs("switch01");
        tab("exitTab").performClick();
        // The first exit hands the first login. The second session logs out and signs in as
        // switch02, so its exit must send a logout instead of a second login.
        await(() -> logins().size() == 1);
        register("switch02", "secret9");
        openPlatform();
        awaitLoggedIn();
        logout().performClick();
        typeAndLogin("switch02", "secret9");
        awaitLoggedIn();
        tab("exitTab").performClick();
        await(() -> callbacks().toString().contains("call_agent_logout"));
        assertEquals(1, logins().size());

        // Calls the bridge as the script would. The switch answers at once, so no activity may
        // start, and the second login must carry a different openid.
        AppInterface.callNative("call_agent_login", "", "");
        idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        JSONObject second = new JSONObject(logins().get(1));
        assertFalse(new JSONObject(logins().get(0)).getString("openid").equals(second.getString("openid")));
    }

    @Test
    public void tabsSelectAndRestyle() {
        openPlatform();
        tab("recommendTab").performClick();
        assertTrue(page() instanceof RecommendActivity);
        assertEquals(Color.WHITE, tab("recommendTab").getTabNameTv().getCurrentTextColor());
        tab("downloadTab").performClick();
        assertTrue(page() instanceof DownloadActivity);
        assertEquals(Color.WHITE, tab("downloadTab").getTabNameTv().getCurrentTextColor());
        // -14457691 is 0xff2364a5 as a signed int, the name color TabItemView sets at
        // construction; the unselected tab returns to it.
        assertEquals(-14457691, tab("recommendTab").getTabNameTv().getCurrentTextColor());
        tab("accountTab").performClick();
        assertTrue(page() instanceof PlLoginActivity);
    }

    private void addTask(String name, int state) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("state", state);
        DbManager.getInstance(game).getDatabase().insert(DbManager.TABLE_DOWNLOAD_TASK, null, values);
    }

    @Test
    public void downloadBadgeCountsUnfinishedTasks() {
        // Running and waiting tasks count and finished ones do not, so the badge shows 2; the
        // paused task added below makes it 3.
        addTask("a", DownloadTaskManager.STATE_RUNNING);
        addTask("b", DownloadTaskManager.STATE_FINISHED);
        addTask("c", DownloadTaskManager.STATE_WAITING);
        openPlatform();
        TabItemView download = tab("downloadTab");
        assertEquals(View.VISIBLE, download.getCountTv().getVisibility());
        assertEquals("2", download.getCountTv().getText().toString());

        addTask("d", DownloadTaskManager.STATE_PAUSED);
        RefreshEventManager.notifyRefresh(RefreshEventManager.RefreshType.tab_down_count);
        assertEquals("3", download.getCountTv().getText().toString());

        // Sets every row's state to 3. The badge counts none of them, so both the count text and
        // the badge image go invisible.
        DbManager.getInstance(game).getDatabase().execSQL("UPDATE download_task SET state = 3");
        RefreshEventManager.notifyRefresh(RefreshEventManager.RefreshType.tab_down_count);
        assertEquals(View.INVISIBLE, download.getCountTv().getVisibility());
        assertEquals(View.INVISIBLE, download.getCountIv().getVisibility());
    }

    private Button logout() {
        // The third Button on the page; the label check catches a change in view order.
        Button logout = find(page().getWindow().getDecorView(), Button.class).get(2);
        assertEquals("注销", logout.getText().toString());
        return logout;
    }

    @Test
    public void logoutReturnsToTheLoginPageAndNoLoginIsHanded() throws Exception {
        loginAs("logout01");
        logout().performClick();
        idle();
        assertTrue(page() instanceof PlLoginActivity);
        assertEquals("账号登录", tab("accountTab").getTabNameTv().getText().toString());
        tab("exitTab").performClick();
        // Gives any background work time to post a login before checking that none arrived.
        Thread.sleep(200);
        idle();
        assertTrue(logins().isEmpty());
    }
}
