/*
 * Drives the platform's three third-party logins, iAround, Weibo and QQ, against the base class's
 * local server. In each flow the test taps a provider icon and builds the authorize activity the
 * platform asked for. It reads the address that activity's WebView loaded and fetches it without
 * following redirects to get the Location. It hands that redirect to the WebView client, then
 * feeds the page's result back to PlLoginActivity by hand. Further tests cover redirects without a
 * token, tokens the server never issued, valid and expired saved authorizations, and a login page
 * started with an authorization already in its intent.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.cw.platform.logic.UserLogic;
import com.cw.platform.model.IAround;
import com.cw.platform.model.QQ;
import com.cw.platform.model.Weibo;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.PreferenceUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ThirdPartyLoginTest extends PlatformTestBase {

    private PlLoginActivity login() {
        // Valid only while the platform's current page is the login page; otherwise the cast
        // throws.
        return (PlLoginActivity) page();
    }

    /** The provider page the login page asked for, started and shown. */
    private AuthActivity authorizePage(Class<? extends AuthActivity> type) {
        // Read from the platform activity's for-result queue; openPlatform drained earlier starts,
        // so this is the page the last click asked for.
        Intent intent = shadowOf((Activity) platform).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built fresh from that intent, because the start is only recorded; its result has to be
        // carried back by authorize.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Where the provider's authorize address redirects, as a browser would be sent. */
    private static String redirectOf(String authorizeUrl) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read as a browser
        // would first receive them.
        conn.setInstanceFollowRedirects(false);
        assertEquals(302, conn.getResponseCode());
        return conn.getHeaderField("Location");
    }

    /** The page follows the provider's redirect; its result goes back to the login page. */
    private void authorize(AuthActivity page, String redirect) {
        WebView webView = find(page.getWindow().getDecorView(), WebView.class).get(0);
        // Calls the client that the page installed, with the redirect address, as the WebView
        // would when the server redirects it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        // The client must finish the page on a cwplatform redirect, with or without a token.
        assertTrue(page.isFinishing());
        // Request code 0 matches what tokensTheProvidersDoNotKnowToastAndDoNotLogIn passes; the
        // answer travels in the result code and intent that the page set.
        login().onActivityResult(0, shadowOf((Activity) page).getResultCode(), shadowOf((Activity) page).getResultIntent());
    }

    private void logInThrough(Class<? extends AuthActivity> type, String provider) throws Exception {
        AuthActivity page = authorizePage(type);
        // The last address the page's WebView loaded, which must be the provider's authorize path
        // on the local server.
        String authorizeUrl = shadowOf(find(page.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(authorizeUrl.startsWith("http://localhost:8701/" + provider + "/authorize"));
        authorize(page, redirectOf(authorizeUrl));
        awaitLoggedIn();
        // A successful login stores the provider name under login_type, the key that saveAccount
        // sets to chuangwan.
        assertEquals(provider, PreferenceUtil.getInstance(game).getString("login_type", ""));
        ((TabPageActivity) page()).onKeyDown(4, new android.view.KeyEvent(0, 4));
        // After the back key, code 4, is sent to the account page, exactly one login callback must
        // reach the game; await allows for it arriving late.
        await(() -> logins().size() == 1);
    }

    /**
     * The three icon tests differ only in the icon clicked, the page class and the provider path
     * under the server address.
     */
    @Test
    public void iAroundIconLogsIn() throws Exception {
        openPlatform();
        loginView().getIaroundIv().performClick();
        logInThrough(IAroundActivity.class, "iaround");
    }

    @Test
    public void weiboIconLogsIn() throws Exception {
        openPlatform();
        loginView().getWeiboIv().performClick();
        logInThrough(WeiboActivity.class, "weibo");
    }

    @Test
    public void qqIconLogsIn() throws Exception {
        openPlatform();
        loginView().getQqIv().performClick();
        logInThrough(QQActivity.class, "qq");
    }

    @Test
    public void aRedirectWithoutATokenToastsAndDoesNotLogIn() throws Exception {
        openPlatform();
        loginView().getIaroundIv().performClick();
        // Each redirect lacks its token: iAround carries error and error_msg, Weibo only uid, QQ
        // only openid. Each gives its provider's failure toast, and the iAround one includes
        // error_msg.
        authorize(authorizePage(IAroundActivity.class), "cwplatform://iaround?error=access_denied&error_msg=cancelled");
        assertEquals("遇见授权失败:cancelled", ShadowToast.getTextOfLatestToast());
        loginView().getWeiboIv().performClick();
        authorize(authorizePage(WeiboActivity.class), "cwplatform://weibo?uid=1");
        assertEquals("新浪授权失败,请重新尝试.", ShadowToast.getTextOfLatestToast());
        loginView().getQqIv().performClick();
        authorize(authorizePage(QQActivity.class), "cwplatform://qq?openid=1");
        assertEquals("QQ授权失败,请重新尝试.", ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts may leave a logged-in user.
        assertFalse(UserLogic.isLogin(game));
    }

    @Test
    public void tokensTheProvidersDoNotKnowToastAndDoNotLogIn() throws Exception {
        openPlatform();
        // Result codes 256, 512 and 768 carry iAround, Weibo and QQ extras; the tokens were never
        // issued, so each step waits for that provider's rejection text to be toasted.
        login().onActivityResult(0, 256, new Intent().putExtra("iaround", new IAround("1", "forged", 60000, "", "")));
        await(() -> "invalid token".equals(ShadowToast.getTextOfLatestToast()));
        login().onActivityResult(0, 512, new Intent().putExtra("weibo", new Weibo("1", "forged", 60000)));
        await(() -> "invalid_access_token".equals(ShadowToast.getTextOfLatestToast()));
        login().onActivityResult(0, 768, new Intent().putExtra("qq", new QQ("1", "forged")));
        await(() -> "access token check failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserLogic.isLogin(game));
    }

    /** A real authorization from the provider, as the redirect carries it. */
    private static android.net.Uri grant(String provider, long expires) throws Exception {
        return android.net.Uri.parse(redirectOf(CwPlatform.getInstance().getProviderUrl(provider)
                + "/authorize?redirect_uri=cwplatform://" + provider + "&expires=" + expires));
    }

    private AlertDialog choice() {
        // The assertion makes sure the latest dialog is the login-choice dialog and not some other
        // one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择登录方式.", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void aValidSavedAuthorizationOffersDirectLoginOrSwitch() throws Exception {
        openPlatform();
        // 86400000 ms is one day; a saved Weibo grant still within it makes the icon offer the
        // choice dialog.
        android.net.Uri weibo = grant("weibo", 86400000L);
        PreferenceUtil.getInstance(game).saveString("login_weibo", new Weibo(weibo.getQueryParameter("uid"),
                weibo.getQueryParameter("access_token"), 86400000L).toString());
        loginView().getWeiboIv().performClick();
        choice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so the start posted by the negative button is recorded before authorizePage reads
        // it; that button leads to a new authorize page rather than a direct login.
        idle();
        authorizePage(WeiboActivity.class);

        android.net.Uri iaround = grant("iaround", 86400000L);
        PreferenceUtil.getInstance(game).saveString("login_iaround", new IAround(iaround.getQueryParameter("uid"),
                iaround.getQueryParameter("token"), 86400000L, "", "").toString());
        loginView().getIaroundIv().performClick();
        // For iAround, the positive button logs in straight from the saved grant without opening a
        // provider page.
        choice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitLoggedIn();
    }

    @Test
    public void anExpiredSavedAuthorizationGoesStraightToTheAuthorizePage() throws Exception {
        openPlatform();
        // With a 1000 ms lifetime the grant counts as expired, so the icon skips the choice dialog
        // and goes to the authorize page.
        PreferenceUtil.getInstance(game).saveString("login_iaround", new IAround("1", "old", 1000L, "", "").toString());
        loginView().getIaroundIv().performClick();
        authorizePage(IAroundActivity.class);
        // The stored JSON's timestamp of 1 plus a day's expires_in is still far earlier than now;
        // this also pins the field names of a saved Weibo grant.
        PreferenceUtil.getInstance(game).saveString("login_weibo",
                "{\"uid\":\"1\",\"token\":\"old\",\"expires_in\":86400000,\"timestamp\":1}");
        loginView().getWeiboIv().performClick();
        authorizePage(WeiboActivity.class);
    }

    @Test
    public void iAroundsExpiredTokenAuthorizesAgainOnce() throws Exception {
        openPlatform();
        // expires 0 gets a token the server treats as expired, while the saved copy claims a day,
        // so the direct login is refused.
        android.net.Uri stale = grant("iaround", 0L);
        PreferenceUtil.getInstance(game).saveString("login_iaround", new IAround(stale.getQueryParameter("uid"),
                stale.getQueryParameter("token"), 86400000L, "", "").toString());
        loginView().getIaroundIv().performClick();
        choice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new for-result start comes only after the server's answer, so it is waited for
        // rather than read at once.
        await(() -> shadowOf((Activity) platform).peekNextStartedActivityForResult() != null);
        authorizePage(IAroundActivity.class);
        // Only one authorize page is opened and the user stays logged out.
        assertFalse(UserLogic.isLogin(game));
    }

    @Test
    public void aLoginPageStartedWithAnAuthorizationLogsIn() throws Exception {
        openPlatform();
        android.net.Uri qq = grant("qq", 86400000L);
        // A login page started with a provider extra logs in without any click; the QQ login is
        // recognised by its login_type.
        Intent intent = new Intent(game, PlLoginActivity.class)
                .putExtra("qq", new QQ(qq.getQueryParameter("openid"), qq.getQueryParameter("access_token")));
        Robolectric.buildActivity(PlLoginActivity.class, intent).setup();
        await(() -> UserLogic.isLogin(game));
        assertEquals("qq", PreferenceUtil.getInstance(game).getString("login_type", ""));

        android.net.Uri iaround = grant("iaround", 86400000L);
        // Clears the logged-in user so the next await waits for the iAround login, not the QQ one
        // still present.
        UserLogic.clearCache(game);
        intent = new Intent(game, PlLoginActivity.class).putExtra("iaround", new IAround(
                iaround.getQueryParameter("uid"), iaround.getQueryParameter("token"), 86400000L, "", ""));
        Robolectric.buildActivity(PlLoginActivity.class, intent).setup();
        await(() -> UserLogic.isLogin(game));
        // The iAround grant is saved under login_iaround with its token, the record that the
        // saved-authorization tests read back.
        assertTrue(PreferenceUtil.getInstance(game).getString("login_iaround", "").contains(iaround.getQueryParameter("token")));
    }
}
