/*
 * Robolectric tests of the pages the platform opens from its login view. These are registration
 * (success, a taken account, local password rules), the forgotten-password page's dial link, and
 * the download list before and after a task row exists. A final test builds LoginLayout on its
 * own. Robolectric records started activities without creating them, so opened() checks the
 * recorded intent and builds the activity from it.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cw.platform.db.DbManager;
import com.cw.platform.logic.DownloadTaskManager;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.view.LoginLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PlatformPagesTest extends PlatformTestBase {

    private <T extends Activity> T opened(Class<T> type) {
        // Takes the next intent the platform started; it must name the expected class before it is
        // built.
        Intent intent = shadowOf((Activity) platform).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private PlRegisterActivity registerPage() {
        openPlatform();
        loginView().getRegBtn().performClick();
        return opened(PlRegisterActivity.class);
    }

    private static void submit(PlRegisterActivity page, String username, String pwd, String repeat) {
        // Fills the page's private fields by reflection, then clicks submit and drains the main
        // looper so any toast is already shown.
        ReflectionHelpers.<EditText>getField(page, "accountEt").setText(username);
        ReflectionHelpers.<EditText>getField(page, "pwdEt").setText(pwd);
        ReflectionHelpers.<EditText>getField(page, "repeatPwdEt").setText(repeat);
        ReflectionHelpers.<TextView>getField(page, "submitBtn").performClick();
        idle();
    }

    @Test
    public void registeringLandsLoggedIn() throws Exception {
        PlRegisterActivity page = registerPage();
        submit(page, "newcomer1", "secret1", "secret1");
        awaitLoggedIn();
        assertTrue(page.isFinishing());
        assertEquals("newcomer1", UserLogic.getLoginInfo(game).getUsername());
        assertEquals("secret1", PreferenceUtil.getInstance(game).getString("password", ""));
    }

    @Test
    public void aTakenAccountShowsTheServersMessage() throws Exception {
        register("taken0001", "secret1");
        PlRegisterActivity page = registerPage();
        submit(page, "taken0001", "secret2", "secret2");
        await(() -> "该账号已被注册.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserLogic.isLogin(game));
    }

    @Test
    public void passwordsMustFollowTheRulesAndMatch() {
        PlRegisterActivity page = registerPage();
        // Both passwords are 7 characters, so only the mismatch can cause the expected toast.
        submit(page, "newcomer2", "secret1", "secret2");
        assertEquals("两次输入的密码不一致.", ShadowToast.getTextOfLatestToast());
        // Matching 5-character passwords isolate the length rule; the same page is reused, since
        // every submit overwrites all three fields.
        submit(page, "newcomer2", "12345", "12345");
        assertEquals("密码不能小于6位.", ShadowToast.getTextOfLatestToast());
        submit(page, "new", "secret1", "secret1");
        assertEquals("账号不能小于6位.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordShowsTheServiceNumberToDial() {
        openPlatform();
        loginView().getForgetPwdTv().performClick();
        PlForgetPwdActivity page = opened(PlForgetPwdActivity.class);
        // The fifth TextView of the page; this index depends on the page's view order.
        TextView number = find(page.getWindow().getDecorView(), TextView.class).get(4);
        assertEquals("客服电话：010-00000000", number.getText().toString());
        number.performClick();
        Intent dial = shadowOf((Activity) page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the label's number without its hyphen.
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void downloadPageListsTheTasks() {
        openPlatform();
        ReflectionHelpers.<android.view.View>getField(platform, "downloadTab").performClick();
        // Before any row exists, the fourth TextView shows the empty-list message.
        assertEquals("暂无下载任务.", find(page().getWindow().getDecorView(), TextView.class).get(3).getText().toString());

        ContentValues values = new ContentValues();
        values.put("name", "game.apk");
        values.put("state", DownloadTaskManager.STATE_PAUSED);
        // Inserts the row straight into the table, then builds a new DownloadActivity so the list
        // is read after the row exists.
        DbManager.getInstance(game).getDatabase().insert(DbManager.TABLE_DOWNLOAD_TASK, null, values);
        Activity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = find(downloads.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(1, list.getAdapter().getCount());
        // The item text is the task name, two spaces, then the paused state's label.
        assertEquals("game.apk  已暂停", list.getAdapter().getItem(0));
    }

    @Test
    public void loginLayoutBuildsItsFields() {
        LoginLayout layout = new LoginLayout(game);
        assertEquals("请输入账号", layout.getAccountEt().getHint().toString());
        assertEquals("请输入密码", layout.getPwdEt().getHint().toString());
        assertNotNull(layout.getServiceLayout());
        assertEquals("返回", layout.getLeftBtn().getText().toString());
        // The root of the login button is the layout itself, so the button sits inside the
        // layout's tree and the layout has no parent of its own.
        assertEquals(layout, layout.getLoginBtn().getRootView());
    }
}
