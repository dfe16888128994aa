/*
 * Runs the platform screen: a hand-built row of tab views drawn in a LinearLayout mirrors a
 * TabHost whose tabs hold embedded activities for recommendations, downloads and the account.
 * onCreate checks platform init, builds the custom row, sets up the TabHost, applies the login
 * state (which adds the tabs), then opens the database, subscribes to refresh events and tries
 * auto-login with saved credentials. Refresh events arrive through onRefresh, which rebuilds all
 * tabs on a login change or updates the download badge. Leaving through the logo or the exit tab
 * can send the login result to the host's login listener, and always releases download and
 * database state on a background thread.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.cache.CacheStore;
import com.cw.platform.callback.ResponseCallback;
import com.cw.platform.db.DbManager;
import com.cw.platform.logic.DownloadTaskManager;
import com.cw.platform.logic.LoginLogic;
import com.cw.platform.logic.PlatformManager;
import com.cw.platform.logic.RefreshEventManager;
import com.cw.platform.logic.ScreenOffReceiver;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.model.BaseResponse;
import com.cw.platform.model.ResponseLogin;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.LogUtil;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.util.ResourceIds;
import com.cw.platform.util.StringUtil;
import com.cw.platform.widget.TabItemView;

/**
 * Custom row children and TabHost tabs share one order (logo, recommend, download, account, exit),
 * so TabHost indices 1 to 3 line up with the numbers selectTab takes.
 */
public class PlatformActivity extends BaseActivity implements View.OnClickListener, RefreshEventManager.RefreshListener {
    /**
     * Log tag, used only with LogUtil.
     */
    private static final String TAG = PlatformActivity.class.getSimpleName();

    /**
     * Bundle key for the current TabHost index, written in onSaveInstanceState and read in
     * onRestoreInstanceState.
     */
    private static final String TAB_TAG = "tab";
    /**
     * TabHost tags; setCurrentTabByTag matches these, so each must stay unique within the host.
     */
    private static final String TAB_LOGO_TAG = "tab_logo";
    private static final String TAB_RECOMMEND_TAG = "tab_recommend";
    private static final String TAB_DOWNLOAD_TAG = "tab_download";
    private static final String TAB_ACCOUNT_TAG = "tab_account";
    private static final String TAB_EXIT_TAG = "tab_exit";

    TabHost tabHost;

    private LinearLayout tabContainer;
    private RelativeLayout logoLayout;
    private ImageView logoImageView;
    private TabItemView recommendTab;
    private TabItemView downloadTab;
    private TabItemView accountTab;
    private TabItemView exitTab;

    /**
     * Static so notifyLoginAndClose can read it without an instance. initState resets it to false,
     * and only tryAutoLogin sets it true, when a session already exists; while it is false,
     * closing sends the login callback.
     */
    public static boolean isAutoLoginDone = false;
    private ProgressDialog loginProgressDialog;
    private Intent accountIntent;
    private ScreenOffReceiver screenOffReceiver;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化是否成功的检测
        if (!CwPlatform.getInstance().isInitSuc()) {
            // Shows the init-failure dialog (id 0), whose button finishes the activity; setup
            // below still runs meanwhile.
            showDialog(0);
        }

        setContentView(ResourceIds.layout.platform);

        // Must precede refreshLoginState, which reads logoImageView and the tab views created
        // here.
        initTabViews();

        tabHost = (TabHost) findViewById(ResourceIds.id.tab_host);
        // The TabHost needs the local activity manager before tabs with Intent content can be
        // added in setupTabs.
        tabHost.setup(this.getLocalActivityManager());

        // Also adds all five tabs through setupTabs and selects the account tab.
        refreshLoginState();

        // Runs after the views exist, since refreshDownloadCount writes to downloadTab.
        initState();

        registerScreenOffReceiver();

        // The same value is written on each tab click and in onDestroy.
        PreferenceUtil.getInstance(this).saveString("save_recmd_page", "recmd");
    }

    /**
     * Order matters: the database is opened before download state is updated, and the progress
     * dialog is built before tryAutoLogin, which may show it.
     */
    private void initState() {
        isAutoLoginDone = false;
        DbManager.getInstance(this).open();
        DownloadTaskManager.getInstance(this).updateState();

        // Single listener slot; onDestroy clears it again.
        RefreshEventManager.setListener(this);
        refreshDownloadCount();

        loginProgressDialog = new ProgressDialog(this);
        loginProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginProgressDialog.setMessage("自动登录中...");
        // Not cancelable, so only the login callbacks dismiss it.
        loginProgressDialog.setCancelable(false);

        tryAutoLogin();
    }

    /**
     * Chosen when tabs are built; since onRefresh rebuilds all tabs after a login change, the
     * account tab switches between settings and login screens.
     */
    private void initAccountIntent() {
        if (UserLogic.isLogin(this)) {
            accountIntent = new Intent(this, AccountSettingActivity.class);
        } else {
            accountIntent = new Intent(this, PlLoginActivity.class);
        }
    }

    /**
     * Adds tabs without clearing, so callers must start from an empty TabHost: onCreate has none
     * yet, and onRefresh calls clearAllTabs first.
     */
    private void setupTabs() {
        initAccountIntent();

        tabHost.addTab(createTabSpec(TAB_LOGO_TAG, ResourceIds.string.tab_label,
                ResourceIds.drawable.tab_icon, new Intent(this, RecommendActivity.class)));

        tabHost.addTab(createTabSpec(TAB_RECOMMEND_TAG, ResourceIds.string.tab_label,
                ResourceIds.drawable.tab_icon, new Intent(this, RecommendActivity.class)));

        tabHost.addTab(createTabSpec(TAB_DOWNLOAD_TAG, ResourceIds.string.tab_label,
                ResourceIds.drawable.tab_icon, new Intent(this, DownloadActivity.class)));

        tabHost.addTab(createTabSpec(TAB_ACCOUNT_TAG, ResourceIds.string.tab_label,
                ResourceIds.drawable.tab_icon, accountIntent));

        tabHost.addTab(createTabSpec(TAB_EXIT_TAG, ResourceIds.string.tab_label,
                ResourceIds.drawable.tab_icon, new Intent(this, RecommendActivity.class)));

        // Index 3 is the account tab, counting from the add order above (logo 0, recommend 1,
        // download 2, account 3, exit 4).
        tabHost.setCurrentTab(3);

        accountTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);
    }

    /**
     * Every tab gets the same label and icon resources; only the tag and the Intent content
     * differ.
     */
    private TabHost.TabSpec createTabSpec(String tag, int resLabel, int resIcon,
                                          Intent content) {
        TabHost.TabSpec tempSpec;

        // The tag given here is what setCurrentTabByTag and selectTab later match.
        tempSpec = tabHost.newTabSpec(tag);
        tempSpec.setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);

        return tempSpec;
    }

    /**
     * Builds the five row children in code and wires their clicks to onClick. Each child gets
     * weight 1.0, so all five take equal shares of the row.
     */
    private void initTabViews() {
        tabContainer = (LinearLayout) findViewById(ResourceIds.id.tab_container);

        // logo栏
        logoLayout = new RelativeLayout(this);
        logoImageView = new ImageView(this);
        // Logo size 60 by 35 dp with a 17 dp left margin; the logged-out branch of
        // refreshLoginState restores exactly these values, so keep both in step.
        RelativeLayout.LayoutParams logoIvLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 35));
        logoIvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        logoIvLayoutParams.leftMargin = DensityUtil.dip2px(this, 17);
        logoImageView.setLayoutParams(logoIvLayoutParams);
        logoImageView.setImageResource(ResourceIds.drawable.logo);
        logoLayout.addView(logoImageView);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        logoLayoutParams.weight = 1.0f;
        logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoLayout.setLayoutParams(logoLayoutParams);
        logoLayout.setBackgroundResource(ResourceIds.drawable.logo_bg);
        tabContainer.addView(logoLayout);

        // 推荐页tab
        recommendTab = new TabItemView(this);
        LinearLayout.LayoutParams recommendTabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recommendTabLayoutParams.weight = 1.0f;
        recommendTabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        recommendTab.setLayoutParams(recommendTabLayoutParams);
        // Starts in selected style, but refreshLoginState calls resetTabStyles right after, so the
        // account tab ends up shown as selected.
        recommendTab.getIconIv().setImageResource(ResourceIds.drawable.recommend_selected);
        recommendTab.getTabNameTv().setText("精品推荐");
        recommendTab.getTabNameTv().setTextColor(Color.WHITE);
        tabContainer.addView(recommendTab);

        // 下载管理页tab
        downloadTab = new TabItemView(this);
        LinearLayout.LayoutParams downloadTabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        downloadTabLayoutParams.weight = 1.0f;
        downloadTabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        downloadTab.setLayoutParams(downloadTabLayoutParams);
        // The count badge stays hidden until refreshDownloadCount finds unfinished tasks.
        downloadTab.getCountIv().setVisibility(View.INVISIBLE);
        downloadTab.getCountTv().setVisibility(View.INVISIBLE);
        downloadTab.getIconIv().setImageResource(ResourceIds.drawable.download_normal);
        downloadTab.getTabNameTv().setText("下载管理");
        tabContainer.addView(downloadTab);

        // 账号tab
        accountTab = new TabItemView(this);
        LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        userLayoutParams.weight = 1.0f;
        userLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        accountTab.setLayoutParams(userLayoutParams);
        accountTab.getIconIv().setImageResource(ResourceIds.drawable.login_normal);
        accountTab.getTabNameTv().setText("账号登录");
        tabContainer.addView(accountTab);

        // 退出tab
        exitTab = new TabItemView(this);
        LinearLayout.LayoutParams exitLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        exitLayoutParams.weight = 1.0f;
        exitLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        exitTab.setLayoutParams(exitLayoutParams);
        exitTab.getIconIv().setImageResource(ResourceIds.drawable.exit_normal);
        exitTab.getTabNameTv().setText("退出");
        tabContainer.addView(exitTab);

        recommendTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
        exitTab.setOnClickListener(this);
        // The exit tab is never styled by resetTabStyles or selectTab, so its pressed look is
        // handled here instead.
        exitTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按下
                    exitTab.getIconIv().setImageResource(ResourceIds.drawable.exit_pressed);
                    exitTab.getTabNameTv().setTextColor(Color.WHITE);
                    exitTab.setBackgroundResource(ResourceIds.drawable.exit_pressed_bg);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 松开
                    exitTab.getIconIv().setImageResource(ResourceIds.drawable.exit_normal);
                    // Same blue that resetTabStyles uses for unselected labels.
                    exitTab.getTabNameTv().setTextColor(0xff2364a5);
                    exitTab.setBackgroundColor(Color.TRANSPARENT);
                }
                // Returning false leaves the event unconsumed, so the click still reaches onClick
                // and closes the screen.
                return false;
            }
        });
    }

    /**
     * Shows the badge only for a positive count, for example 3 unfinished tasks shows "3"; 0 hides
     * both badge views. It touches views, so onRefresh calls it through runOnUiThread.
     */
    final void refreshDownloadCount() {
        int count = DownloadTaskManager.getInstance(this).getUnfinishedCount();
        LogUtil.i(TAG, "未完成下载数=" + count);
        if (count > 0) {
            downloadTab.getCountIv().setVisibility(View.VISIBLE);
            downloadTab.getCountTv().setVisibility(View.VISIBLE);

            downloadTab.getCountTv().setText(String.valueOf(count));
        } else {
            downloadTab.getCountIv().setVisibility(View.INVISIBLE);
            downloadTab.getCountTv().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the three selectable tabs to the unselected look; the account icon depends on
     * whether a user is logged in.
     */
    private void resetTabStyles() {
        recommendTab.setBackgroundColor(Color.TRANSPARENT);
        downloadTab.setBackgroundColor(Color.TRANSPARENT);
        accountTab.setBackgroundColor(Color.TRANSPARENT);

        recommendTab.getIconIv().setImageResource(ResourceIds.drawable.recommend_normal);
        downloadTab.getIconIv().setImageResource(ResourceIds.drawable.download_normal);
        if (UserLogic.isLogin(this)) {
            accountTab.getIconIv().setImageResource(ResourceIds.drawable.account_normal);
        } else {
            accountTab.getIconIv().setImageResource(ResourceIds.drawable.login_normal);
        }

        recommendTab.getTabNameTv().setTextColor(0xff2364a5);
        downloadTab.getTabNameTv().setTextColor(0xff2364a5);
        accountTab.getTabNameTv().setTextColor(0xff2364a5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the activity in the current tab, and its result decides whether the
        // key is consumed, so this activity's own default key handling never runs.
        return getCurrentActivity().onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleanup pairs with setup in onCreate: the dialog is dismissed so its window does not
        // outlive the activity, and the receiver and refresh listener registered earlier are
        // removed.
        super.onDestroy();

        if (loginProgressDialog != null) {
            if (loginProgressDialog.isShowing()) {
                loginProgressDialog.dismiss();
            }
            loginProgressDialog = null;
        }

        PreferenceUtil.getInstance(this).saveString("save_recmd_page", "recmd");

        unregisterReceiver(screenOffReceiver);

        // 清除刷新监听
        RefreshEventManager.clearListener();

        // 清除缓存
        CacheStore.getInstance().clearCache();
    }

    @Override
    public void onClick(View v) {
        // logo区域点击事件,返回游戏页面
        if (v.equals(logoImageView)) {

            // With no login listener the click does nothing and the screen stays open.
            if (CwPlatform.getInstance().getLoginListener() != null) {

                // 自动登录未回调过登录结果时，在此补发一次登录回调
                if (!isAutoLoginDone) {
                    CwLogin params = new CwLogin();
                    params.setOpenId(UserLogic.getLoginInfo(this).getOpenId());
                    params.setToken(UserLogic.getLoginInfo(this).getToken());
                    params.setUsername(UserLogic.getLoginInfo(this).getUsername());
                    CwPlatform.getInstance().getLoginListener().callback(params);
                }

                // Clears the platform callback, updates download state and closes the database off
                // the UI thread; finish below does not wait for it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        PlatformManager.getInstance().setCallback(null);
                        DownloadTaskManager.getInstance(PlatformActivity.this).updateState();
                        DbManager.getInstance(PlatformActivity.this).close();
                    }
                }.start();

                finish();
            }
        } else if (v.equals(recommendTab)) {
            PreferenceUtil.getInstance(this).saveString("save_recmd_page", "recmd");
            // The number passed is both the TabHost index and the selectTab case.
            selectTab(1);
        } else if (v.equals(downloadTab)) {
            PreferenceUtil.getInstance(this).saveString("save_recmd_page", "recmd");
            selectTab(2);
        } else if (v.equals(accountTab)) {
            PreferenceUtil.getInstance(this).saveString("save_recmd_page", "recmd");
            selectTab(3);
        } else if (v.equals(exitTab)) {
            // Sends any pending login result and starts cleanup; finish follows whether or not a
            // listener exists.
            notifyLoginAndClose(this);

            finish();
        }
    }

    /**
     * Logged in: the logo view fills its cell, shows the account background and becomes a button
     * back to the host. Logged out: it returns to the 60 by 35 dp logo and is not clickable. Both
     * branches mark the account tab selected and end in setupTabs, so tabs are added on every
     * call.
     */
    public void refreshLoginState() {
        if (UserLogic.isLogin(this)) {
            RelativeLayout.LayoutParams logoIvLayoutParams = (RelativeLayout.LayoutParams) logoImageView
                    .getLayoutParams();
            logoIvLayoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            logoIvLayoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            logoIvLayoutParams.leftMargin = 0;
            logoImageView.setLayoutParams(logoIvLayoutParams);
            logoImageView.setBackgroundResource(ResourceIds.drawable.account_name_bg);
            logoImageView.setImageBitmap(null);
            logoImageView.setOnClickListener(this);
            resetTabStyles();
            // Selection that holds after the rebuild is made again in setupTabs once the tabs
            // exist.
            tabHost.setCurrentTabByTag(TAB_ACCOUNT_TAG);
            accountTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);
            accountTab.getTabNameTv().setTextColor(Color.WHITE);
            accountTab.getIconIv().setImageResource(ResourceIds.drawable.account_selected);
            accountTab.getTabNameTv().setText("账号管理");
        } else {
            // 如果未登录则使用默认的欢迎图片
            RelativeLayout.LayoutParams logoIvLayoutParams = (RelativeLayout.LayoutParams) logoImageView
                    .getLayoutParams();
            logoIvLayoutParams.width = DensityUtil.dip2px(this, 60);
            logoIvLayoutParams.height = DensityUtil.dip2px(this, 35);
            logoIvLayoutParams.leftMargin = DensityUtil.dip2px(this, 17);
            logoImageView.setLayoutParams(logoIvLayoutParams);
            logoImageView.setBackgroundDrawable(null);
            logoImageView.setImageResource(ResourceIds.drawable.logo);
            logoImageView.setOnClickListener(null);
            resetTabStyles();
            tabHost.setCurrentTabByTag(TAB_ACCOUNT_TAG);
            accountTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);
            accountTab.getTabNameTv().setTextColor(Color.WHITE);
            accountTab.getIconIv().setImageResource(ResourceIds.drawable.login_selected);
            accountTab.getTabNameTv().setText("账号登录");
        }
        setupTabs();
    }

    /**
     * Cases 1 to 3 switch both the TabHost and the custom row; any other value only resets styles.
     * For example, a restored index of 0 or 4 leaves the row with no selected tab.
     */
    private void selectTab(int which) {
        resetTabStyles();
        switch (which) {
            case 1:
                tabHost.setCurrentTabByTag(TAB_RECOMMEND_TAG);

                recommendTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);
                recommendTab.getIconIv().setImageResource(ResourceIds.drawable.recommend_selected);
                recommendTab.getTabNameTv().setTextColor(Color.WHITE);
                break;
            case 2:
                tabHost.setCurrentTabByTag(TAB_DOWNLOAD_TAG);

                downloadTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);
                downloadTab.getIconIv().setImageResource(ResourceIds.drawable.download_selected);
                downloadTab.getTabNameTv().setTextColor(Color.WHITE);
                break;
            case 3:
                tabHost.setCurrentTabByTag(TAB_ACCOUNT_TAG);

                if (UserLogic.isLogin(this)) {
                    accountTab.getIconIv().setImageResource(ResourceIds.drawable.account_selected);
                } else {
                    accountTab.getIconIv().setImageResource(ResourceIds.drawable.login_selected);
                }
                accountTab.setBackgroundResource(ResourceIds.drawable.tab_selected_bg);

                accountTab.getTabNameTv().setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * 尝试自动登录
     */
    private void tryAutoLogin() {
        // 如果初始化失败,不能继续自动登录
        if (!CwPlatform.getInstance().isInitSuc()) {
            LogUtil.i(TAG, "初始化失败，不再自动登录");
            return;
        }

        // 如果已经登录,不再自动登录
        String sessionId = UserLogic.getLoginInfo(this).getSessionId();
        if (!StringUtil.isEmpty(sessionId)) {
            LogUtil.i(TAG, "已经登录，不再自动登录");
            // An existing session counts as already reported, so closing will not send the login
            // callback again.
            isAutoLoginDone = true;
            return;
        }

        // 如果上次登录类型为空,不再自动登录
        String loginType = PreferenceUtil.getInstance(this).getString(
                "login_type", "none");
        // A missing key yields "none", which is not empty, so this return is taken only for a
        // stored empty string; other types fall through and the type check below stops them.
        if (StringUtil.isEmpty(loginType)) {
            LogUtil.i(TAG, "上次登录" + loginType + "，不再自动登录");
            return;
        }

        //如果是创玩账号登录，直接执行登录
        if (ResponseLogin.Type.chuangwan.equals(ResponseLogin.Type.fromString(loginType))) {
            // 如果不是记住密码模式，不进行自动登录
            boolean isSavePwd = PreferenceUtil.getInstance(this).getBoolean("isSave",
                    false);
            if (isSavePwd) {

                final String pwd = PreferenceUtil.getInstance(this).getString("password",
                        "");
                final String username = PreferenceUtil.getInstance(this).getString("username", "");
                // Server id falls back to "0" when none was stored.
                final String appServerId = PreferenceUtil.getInstance(this).getString("appserver_id", "0");


                // 如果密码没有保存,无法执行登录
                if (StringUtil.isEmpty(username) || StringUtil.isEmpty(pwd)) {
                    return;
                }

                // 登录
                if (loginProgressDialog != null) {
                    loginProgressDialog.show();
                }

                LoginLogic.login(PlatformActivity.this,
                        username,
                        pwd, appServerId, 0, new ResponseCallback() {

                            @Override
                            public void onSuccess(
                                    BaseResponse response) {
                                // Only the stored username is overwritten here; the rest of the
                                // saved login info is written back unchanged.
                                if (loginProgressDialog != null && loginProgressDialog
                                        .isShowing()) {
                                    loginProgressDialog.dismiss();
                                }

                                // 加载最新的账户信息
                                ResponseLogin wePlayLogin =
                                        UserLogic.getLoginInfo(PlatformActivity.this);
                                wePlayLogin.setUsername(username);
                                UserLogic.saveLoginInfo(
                                        PlatformActivity.this,
                                        wePlayLogin);
                                // Makes onRefresh rebuild the tabs, so the account tab switches to
                                // account settings.
                                RefreshEventManager
                                        .notifyRefresh(RefreshEventManager.RefreshType.tab_log_change);
                            }

                            @Override
                            public void onFail(
                                    final int errorCode, String msg) {
                                // Dialogs, toasts and tab switching below touch the UI, so the
                                // failure handling is posted to the UI thread.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (loginProgressDialog != null && loginProgressDialog
                                                .isShowing()) {
                                            loginProgressDialog
                                                    .dismiss();
                                        }

                                        if (ErrorCodes.ERROR_INPUT == errorCode) {
                                            // Clearing the saved password makes the next start
                                            // stop at the empty-password guard instead of retrying
                                            // bad credentials.
                                            PreferenceUtil.getInstance(PlatformActivity.this).saveString("password",
                                                    "");

                                            Toast.makeText(
                                                    PlatformActivity.this,
                                                    "账号或密码错误.",
                                                    Toast.LENGTH_LONG)
                                                    .show();
                                            // Switches the TabHost by index, then selectTab(3)
                                            // applies the account tab styling.
                                            tabHost.setCurrentTab(3);
                                            selectTab(3);

                                            RefreshEventManager
                                                    .notifyError(RefreshEventManager.RefreshType.tab_log_err);
                                        } else if (!isFinishing()) {
                                            // A closed platform has no window for the tip.
                                            // The error code is used as the dialog id and
                                            // onCreateDialog maps it to a tip. Id 0 is taken by
                                            // the init-failure dialog. Android creates each
                                            // managed dialog once per id, so the same code reuses
                                            // its first dialog.
                                            showDialog(errorCode);
                                        }
                                    }
                                });
                            }
                        });
            } // 如果不是保存密码模式下，不进行自动登录
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i(TAG, "恢复资源");

        if (tabHost != null) {
            // Index 1 (recommend) is the default when no tab was saved; the null check skips
            // restoring when the TabHost was not set up.
            selectTab(savedInstanceState.getInt(TAB_TAG, 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is the TabHost index, which matches selectTab numbering; for example,
        // the download tab saves 2 and is restored through selectTab(2).
        int index = tabHost.getCurrentTab();

        outState.putInt(TAB_TAG, index);
        LogUtil.i(TAG, "保存资源");
    }

    @Override
    public void onRefresh(final RefreshEventManager.RefreshType refreshType) {
        // Refresh notifications may come from any thread, so the handling is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (refreshType) {
                    case tab_recommend:
                    case tab_log_change:
                        // 登录或注销后重新加载
                        tabHost.setCurrentTab(0);
                        tabHost.clearAllTabs();
                        refreshLoginState();
                        // 通知后续需要提示绑定手机号码的逻辑
                        RefreshEventManager.postRefresh(RefreshEventManager.RefreshType.tip_bind);
                        break;
                    case tab_down_count:
                        // 下载任务数变化,重新设置下载任务数
                        refreshDownloadCount();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        // Id 0 is the init-failure dialog: not cancelable, and its button finishes the activity.
        // Any other id is an error code whose text comes from ErrorCodes.getTip; that dialog can
        // be cancelled, and its button only closes it.
        switch (id) {
            case 0:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceIds.drawable.app_logo)
                        .setTitle("提示")
                        .setMessage("初始化失败,请稍后尝试.")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        PlatformActivity.this.finish();
                                    }
                                });
                break;

            default:
                builder = new AlertDialog.Builder(this)
                        .setIcon(ResourceIds.drawable.app_logo)
                        .setTitle("提示")
                        .setMessage(ErrorCodes.getTip(id))
                        .setCancelable(true)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                    }
                                });
                break;
        }
        return builder.create();
    }

    /**
     * The receiver stored here is the one onDestroy unregisters, so it must be registered during
     * onCreate.
     */
    private void registerScreenOffReceiver() {
        screenOffReceiver = new ScreenOffReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
    }

    /**
     * Static so any screen with a Context can close the platform. The callback is sent only when
     * auto-login has not already reported, a listener is set, and a session id exists; for
     * example, a session found by tryAutoLogin sets the flag, and no callback is sent. Cleanup
     * always starts, but finishing is up to the caller.
     */
    public static void notifyLoginAndClose(final Context context) {
        if (!isAutoLoginDone && CwPlatform.getInstance().getLoginListener() != null
                && !StringUtil.isEmpty(UserLogic.getLoginInfo(context).getSessionId())) {
            CwLogin params = new CwLogin();
            params.setOpenId(UserLogic.getLoginInfo(context).getOpenId());
            params.setToken(UserLogic.getLoginInfo(context).getToken());
            params.setUsername(UserLogic.getLoginInfo(context).getUsername());
            CwPlatform.getInstance().getLoginListener().callback(params);
        }

        // Same background cleanup as the logo path in onClick, keyed on the given Context instead
        // of this activity.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PlatformManager.getInstance().setCallback(null);
                DownloadTaskManager.getInstance(context).updateState();
                DbManager.getInstance(context).close();
            }
        }.start();
    }
}
