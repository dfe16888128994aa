/*
 * Robolectric tests of the platform's login page. They cover opening on the login page at tab
 * index 3, and the init-failure dialog when no server URL is set. A successful password login must
 * save the username, password and login type and rename the account tab. Local input checks must
 * toast without saving anything, a server-side wrong password must clear the field, and an
 * unreachable server must be reported by toast.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.widget.TabItemView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PlatformLoginTest extends PlatformTestBase {

    @Test
    public void agentLoginOpensTheLoginPage() {
        openPlatform();
        assertTrue(page() instanceof PlLoginActivity);
        assertEquals(3, platform.tabHost.getCurrentTab());
        assertNotNull(loginView().getAccountCb().getButtonDrawable());
    }

    @Test
    public void withoutTheServerSettingInitFailsAndOkCloses() {
        setServerUrl(null);
        openPlatform();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message checked here is the one shown when init fails; pressing OK must finish the
        // platform activity.
        assertEquals("初始化失败,请稍后尝试.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(platform.isFinishing());
    }

    @Test
    public void passwordLoginSavesTheAccountAndRebuildsTheTabs() throws Exception {
        register("player01", "secret1");
        openPlatform();
        typeAndLogin("player01", "secret1");
        awaitLoggedIn();
        PreferenceUtil prefs = PreferenceUtil.getInstance(platform);
        assertEquals("player01", prefs.getString("username", ""));
        assertEquals("secret1", prefs.getString("password", ""));
        // The login type saved for a password login; PlatformSessionTest saves this same value to
        // set up its "nothing saved" case.
        assertEquals("chuangwan", prefs.getString("login_type", ""));
        TabItemView accountTab = ReflectionHelpers.getField(platform, "accountTab");
        assertEquals("账号管理", accountTab.getTabNameTv().getText().toString());
    }

    @Test
    public void checkInputRulesToastAndSendNothing() throws Exception {
        openPlatform();
        // Each row is account, password and expected toast. "short" has 5 characters, "12345" has
        // 5, and the last password is six non-ASCII characters: long enough, yet still rejected
        // with that row's message.
        String[][] cases = {
            { "", "secret1", "账号不能为空." }, { "short", "secret1", "账号不能小于6位." },
            { "player02", "", "密码不能为空." }, { "player02", "12345", "密码不能小于6位." },
            { "player02", "密码密码密码", "密码格式错误." },
        };
        for (String[] c : cases) {
            typeAndLogin(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No row may reach a saved login, so the username key must still be absent after all five
        // attempts.
        assertFalse(PreferenceUtil.getInstance(platform).hasKey("username"));
    }

    @Test
    public void wrongPasswordClearsItAndToastsTheServerMessage() throws Exception {
        register("player03", "secret3");
        // A stale saved password, so the test can see the wrong login overwrite it.
        PreferenceUtil.getInstance(game).saveString("password", "old-password");
        openPlatform();
        typeAndLogin("player03", "wrong-pass");
        await(() -> "账号或密码错误.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", loginView().getPwdEt().getText().toString());
        // The default "x" separates a password saved as "" from a missing key; the test expects
        // the former.
        assertEquals("", PreferenceUtil.getInstance(platform).getString("password", "x"));
        assertTrue(page() instanceof PlLoginActivity);
    }

    @Test
    public void anUnreachableServerToastsATip() throws Exception {
        int port;
        // Binding port 0 picks a free port; the socket closes at the end of the try, so nothing
        // listens there and any connection to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        setServerUrl("http://localhost:" + port);
        openPlatform();
        typeAndLogin("player04", "secret4");
        await(() -> "网络连接失败,请检查网络.".equals(ShadowToast.getTextOfLatestToast()));
        // The failure is reported only by the toast; the latest dialog must not still be showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
