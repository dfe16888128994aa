/*
 * Runs the platform login screen, which offers a password login and three token-based logins
 * (iaround, weibo, qq). onCreate builds a LoginView, restores the saved account from
 * PreferenceUtil and binds click handlers. An authorization object arrives either as an extra on
 * the launching intent or through onActivityResult. It goes to the matching loginWith method,
 * which fetches user info and then calls LoginLogic. On success the screen notifies
 * RefreshEventManager with tab_log_change. The preference keys isSave, username, password,
 * login_iaround and login_weibo carry state between launches.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.cw.platform.auth.IAroundAuth;
import com.cw.platform.auth.QQAuth;
import com.cw.platform.auth.QQUserInfo;
import com.cw.platform.auth.UserInfoCallback;
import com.cw.platform.auth.WeiboAuth;
import com.cw.platform.auth.WeiboUserInfo;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.callback.ResponseCallback;
import com.cw.platform.logic.LoginLogic;
import com.cw.platform.logic.RefreshEventManager;
import com.cw.platform.logic.RefreshEventManager.RefreshListener;
import com.cw.platform.logic.RefreshEventManager.RefreshType;
import com.cw.platform.logic.ServerLogic;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.model.Area;
import com.cw.platform.model.BaseResponse;
import com.cw.platform.model.ChannelInfo;
import com.cw.platform.model.IAround;
import com.cw.platform.model.QQ;
import com.cw.platform.model.ResponseLogin;
import com.cw.platform.model.Server;
import com.cw.platform.model.Weibo;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.LogUtil;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.util.StringUtil;
import com.cw.platform.util.res.StringRes;
import com.cw.platform.view.LoginView;

/**
 * 平台登录页面
 */
public class PlLoginActivity extends BaseActivity implements View.OnClickListener,
		RefreshListener {

	private static final String TAG = PlLoginActivity.class.getSimpleName();
	/**
	 * Created in onCreate; every other method reaches the widgets through its getters, so it must
	 * exist before loadSavedAccount and bindListeners run.
	 */
	private LoginView loginView;
	/**
	 * Read once when the account loads; later checks read the isSave preference again instead of
	 * this field.
	 */
	private boolean isSavePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题设置为不显示
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView below, or Android rejects the
		// request.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LogUtil.i(TAG, "onCreate");
		loginView = new LoginView(this);
		setContentView(loginView);
		// Runs before bindListeners, so the setChecked call inside it does not trigger the
		// checkbox listener that writes isSave and may clear the stored password.
		loadSavedAccount();
		bindListeners();

		if (getIntent() != null) {
			// 获取授权结果
			IAround iaround = getIntent().getParcelableExtra("iaround");
			Weibo weibo = getIntent().getParcelableExtra("weibo");
			QQ qq = getIntent().getParcelableExtra("qq");
			if (iaround != null) {
				LogUtil.i(TAG, "授权资料" + iaround);
				if (!StringUtil.isEmpty(iaround.getToken())) { // 授权成功
					// Persisted as toString so authIAround can rebuild it later with new
					// IAround(String) and offer a direct login.
					PreferenceUtil.getInstance(this).saveString("login_iaround",
							iaround.toString());
					loginWithIAround(iaround);
				} else { // 授权失败
					// Generic failure text, replaced by the reason only when both the error and
					// errorMsg fields are non-empty.
					String msg = getResources().getString(StringRes.authFailed);
					if (!StringUtil.isEmpty(iaround.getError())
							&& !StringUtil.isEmpty(iaround.getErrorMsg())) {
						msg = getResources().getString(StringRes.authFailedReason,
								iaround.getErrorMsg());
					}
					showToast(msg);
				}

			} else if (weibo != null) {
				if (weibo == null || StringUtil.isEmpty(weibo.getToken())) {
					showToast("新浪授权失败,请重新尝试.");
				} else {
					PreferenceUtil.getInstance(this).saveString("login_weibo",
							weibo.toString());
					loginWithWeibo(weibo);
				}

			} else if (qq != null) {
				if (qq == null || StringUtil.isEmpty(qq.getToken())) {
					showToast("QQ授权失败,请重新尝试.");
				} else {
					// Unlike the other two providers, the qq authorization is not persisted, so
					// authQQ always opens a fresh authorization.
					loginWithQQ(qq);
				}
			}

		}
	}

	/**
	 * 载入保存的账号信息
	 */
	private void loadSavedAccount() {
		// On first launch isSave is written as true, so the remember-password box starts checked.
		if (!PreferenceUtil.getInstance(this).hasKey("isSave")) {
			PreferenceUtil.getInstance(this).saveBoolean("isSave", true);
		}
		isSavePassword = PreferenceUtil.getInstance(this).getBoolean("isSave", false);
		loginView.getAccountCb().setChecked(isSavePassword);
		// The username is always restored; the password is filled in only when remembering is
		// enabled.
		String username = PreferenceUtil.getInstance(this).getString("username", "");
		String password = PreferenceUtil.getInstance(this).getString("password", "");
		// 从sp中加载账户
		loginView.getAccountEt().setText(username);
		if (isSavePassword) {
			loginView.getPwdEt().setText(password);
		}
		// 添加数据变更目标
		RefreshEventManager.addListener(this);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// 登录绑定事件
		loginView.getLoginBtn().setOnClickListener(this);
		loginView.getForgetPwdTv().setOnClickListener(this);
		loginView.getRegBtn().setOnClickListener(this);
		loginView.getIaroundIv().setOnClickListener(this);
		loginView.getWeiboIv().setOnClickListener(this);
		loginView.getQqIv().setOnClickListener(this);
		// 保存密码选择状态变化更新
		loginView.getAccountCb().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking wipes the stored password at once. Checking stores nothing
						// until the next successful password login.
						PreferenceUtil.getInstance(PlLoginActivity.this).saveBoolean(
								"isSave", isChecked);
						if (!isChecked) {
							PreferenceUtil.getInstance(PlLoginActivity.this)
									.saveString("password", "");
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Drops the listeners registered in loadSavedAccount when the screen goes away.
		RefreshEventManager.clearListeners();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on which LoginView widget was tapped.
		if (v.equals(loginView.getLoginBtn())) {
			doLogin();
		} else if (v.equals(loginView.getRegBtn())) {
			openActivity(this, PlRegisterActivity.class);
		} else if (v.equals(loginView.getForgetPwdTv())) {
			openActivity(this, PlForgetPwdActivity.class);
		} else if (v.equals(loginView.getIaroundIv())) {
			// true lets authIAround offer a still-valid saved authorization before starting a new
			// one.
			authIAround(true);
		} else if (v.equals(loginView.getWeiboIv())) {
			authWeibo(true);
		} else if (v.equals(loginView.getQqIv())) {
			authQQ();
		}
	}

	/**
	 * 实现平台登录
	 */
	private void doLogin() {
		// Field text is used untrimmed, so spaces count toward the six-character minimum in
		// checkInput.
		final String username = loginView.getAccountEt().getText().toString();
		final String pwd = loginView.getPwdEt().getText().toString();
		if (checkInput(username, pwd)) {
			showLoading("正在登录...");
			// The username is stored before the request, so it is restored next time even if the
			// login fails.
			PreferenceUtil.getInstance(this).saveString("username", username);
			// The password login always passes server id "0".
			int serverId = 0;
			LoginLogic.login(this, username, pwd, String.valueOf(serverId),
					1, new ResponseCallback() {
						// 登录成功--保存账号密码--通知刷新
						@Override
						public void onSuccess(BaseResponse response) {
							dismissLoading();
							// 将账户保存
							PreferenceUtil.getInstance(PlLoginActivity.this)
									.saveString("username", username);
							// 选择保存密码时将密码一起保存
							if (PreferenceUtil.getInstance(PlLoginActivity.this)
									.getBoolean("isSave", false)) {
								PreferenceUtil.getInstance(PlLoginActivity.this)
										.saveString("password", pwd);
							}
							// Only a ResponseLogin updates the stored login info. It loads the
							// info from UserLogic, stamps it with the typed username, saves it
							// back and then broadcasts the login change.
							if (response instanceof ResponseLogin) {
								ResponseLogin wePlayLogin = UserLogic
										.getLoginInfo(PlLoginActivity.this);
								wePlayLogin.setUsername(username);
								UserLogic.saveLoginInfo(PlLoginActivity.this,
										wePlayLogin);
								LogUtil.i(TAG,
										"登录数据=" + wePlayLogin.toString());
								// 通知刷新
								RefreshEventManager
										.notifyRefresh(RefreshType.tab_log_change);
							}
						}

						@Override
						public void onFail(int errorCode, String msg) {
							dismissLoading();
							// Any failure drops the cached user data.
							UserLogic.clearCache(PlLoginActivity.this);
							// 账号密码输入错误时清除密码
							if (ErrorCodes.ERROR_INPUT == errorCode) {
								PreferenceUtil.getInstance(PlLoginActivity.this)
										.saveString("password", "");
								// Posted to the UI thread, so the field is updated there whatever
								// thread delivers the callback.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										loginView.getPwdEt().setText("");
									}
								});
							}
							showToast(msg);
						}
					});
		}
	}

	/**
	 * 遇见登录
	 */
	private void loginWithIAround(IAround iAround) {
		// An empty token means the object is unauthorized, and nothing is done.
		if (StringUtil.isEmpty(iAround.getToken())) { // 这种情况的授权资料是未授权状态
		} else {
			// Stores null as the login info before the new login starts.
			UserLogic.saveLoginInfo(this, null);
			showLoading("获取个人信息...");
			IAroundAuth.fetchUserInfo(this, iAround, new UserInfoCallback() {

				@Override
				public void onSuccess(Object object) {
					// The loading text change is posted to the UI thread because the rest of this
					// callback continues without waiting.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showLoading("正在登录...");
						}
					});
					// 优先选择用户设置的区服
					ChannelInfo cInfo = UserLogic.getChannelInfo();
					String serverId = null;
					if (cInfo != null && cInfo.getServer() != null) {
						serverId = cInfo.getServer().getId();
					} else {
						serverId = UserLogic.getChannelInfo().getServerId();
					}
					PreferenceUtil.getInstance(PlLoginActivity.this).saveString(
							"appserver_id", serverId);
					// The fixed argument 1 matches the value the other LoginLogic calls in this
					// class pass.
					LoginLogic.loginIAround(PlLoginActivity.this,
							iAround.getUid(), iAround.getToken(),
							String.valueOf(serverId),
							1,
							new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse response) {
									dismissLoading();
									if (response instanceof ResponseLogin) {
										RefreshEventManager
												.notifyRefresh(RefreshType.tab_log_change);
									}
								}

								@Override
								public void onFail(int errorCode, String msg) {
									LogUtil.i(TAG, "遇见登录失败");
									dismissLoading();
									showToast(msg);
								}
							});
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {
					// 清除渠道中缓存的数据
					LogUtil.i(TAG, "获取个人信息失败" + errorCode);
					UserLogic.clearCache(PlLoginActivity.this);
					dismissLoading();
					// For error code 200006 the screen calls authIAround(false), which skips the
					// saved-authorization dialog and opens a fresh authorization, so the same
					// saved token is not retried in a loop.
					if (200006 == errorCode) {
						authIAround(false);
					} else {
						if (!StringUtil.isEmpty(errorMsg)) {
							showToast(errorMsg);
						} else {
							showToast(errorMsg);
						}
					}
				}
			});
		}
	}

	private void showCurrentServer() {
		// 拼接区服信息
		ChannelInfo cInfo = UserLogic.getChannelInfo();
		if (cInfo != null) {
			StringBuilder sb = new StringBuilder();
			// 省市
			if (!StringUtil.isEmpty(cInfo.getProvince())
					&& !StringUtil.isEmpty(cInfo.getCity())) {
				sb.append(" ");
				sb.append(cInfo.getProvince());
				sb.append("-");
				sb.append(cInfo.getCity());
			}

			Area curArea = UserLogic.getChannelInfo().getArea();
			Server curServer = UserLogic.getChannelInfo().getServer();
			if (curArea != null && curServer != null) {
				StringBuilder sb1 = new StringBuilder();
				sb1.append(" ");
				sb1.append(curArea.getName());
				sb1.append("-");
				sb1.append(curServer.getName() + "(" + curServer.getServerNo()
						+ ")");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every authorization screen is started with request code 0, so the result code decides
		// the provider: 256 for iaround, 512 for weibo and 768 for qq.
		switch (resultCode) {
		case 16: // 返回区服显示
			showCurrentServer();
			break;

		case 256: {
			// For these result codes data must be non-null and carry the extra, because it is
			// dereferenced directly.
			IAround iAround = data.getParcelableExtra("iaround");
			if (!StringUtil.isEmpty(iAround.getToken())) { // 授权成功
				PreferenceUtil.getInstance(this).saveString("login_iaround",
						iAround.toString());
				loginWithIAround(iAround);
			} else { // 授权失败
				String msg = getResources().getString(StringRes.authFailed);
				if (!StringUtil.isEmpty(iAround.getError())
						&& !StringUtil.isEmpty(iAround.getErrorMsg())) {
					msg = getResources().getString(StringRes.authFailedReason,
							iAround.getErrorMsg());
				}
				showToast(msg);
			}
			break;
		}

		case 512: {
			Weibo weibo = data.getParcelableExtra("weibo");
			if (weibo == null || StringUtil.isEmpty(weibo.getToken())) {
				showToast("新浪授权失败,请重新尝试.");
			} else {
				PreferenceUtil.getInstance(this).saveString("login_weibo",
						weibo.toString());
				loginWithWeibo(weibo);
			}
			break;
		}

		case 768: {
			QQ qq = data.getParcelableExtra("qq");
			if (qq == null || StringUtil.isEmpty(qq.getToken())) {
				showToast("QQ授权失败,请重新尝试.");
			} else {
				loginWithQQ(qq);
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 开始遇见授权
	 */
	private void startIAroundAuth() {
		Intent iaroundIntent = new Intent(this, IAroundActivity.class);
		// Results come back through onActivityResult, where the iaround case is result code 256.
		iaroundIntent.putExtra("from_page", 1);
		startActivityForResult(iaroundIntent, 0);
	}

	/**
	 * 遇见授权
	 * 
	 * @param checkExpires
	 *            -界面进入时true
	 *            -时效检测失败回调后重新进入authIAround(false)避免死循环
	 */
	private void authIAround(boolean checkExpires) {
		LogUtil.i(TAG, "进入遇见授权");
		// true checks the saved authorization first; false always starts a fresh authorization.
		if (checkExpires) {
			String iaroundStr = PreferenceUtil.getInstance(this).getString(
					"login_iaround", "");
			if (StringUtil.isEmpty(iaroundStr)) { // 直接进入授权
				startIAroundAuth();
			} else {
				final IAround iAround = new IAround(iaroundStr);
				// The login is valid only with more than 12 hours (43,200,000 ms) left. Example:
				// expires of 86,400,000 saved at time T leaves 14 hours at T+10h, so the dialog is
				// shown. At T+13h 11 hours are left, so a fresh authorization starts.
				boolean iAroundValid = iAround.getTimestamp()
						+ iAround.getExpires() - System.currentTimeMillis() > (12 * 60 * 60 * 1000L);
				// The first button reuses the saved token; the second switches account by
				// authorizing again.
				if (iAroundValid) { // 在有效期内
					// 显示登录，切换账号
					showChoiceDialog(0, "提示", "选择登录方式.", "直接登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									loginWithIAround(iAround);
								}
							}, "切换账号", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startIAroundAuth();
								}
							});
				} else {
					startIAroundAuth();
				}
			}
		} else { // 重新授权
			startIAroundAuth();
		}
	}

	/**
	 * 通过微博登录
	 */
	private void loginWithWeibo(final Weibo weibo) {
		if (StringUtil.isEmpty(weibo.getToken())) {
			showTip("授权失败,请重新登录.");
		} else {
			// Clears the stored login info before the new login, as the iaround path does.
			UserLogic.saveLoginInfo(this, null);
			showLoading("获取微博个人信息...");
			WeiboAuth.fetchUserInfo(this, weibo, new UserInfoCallback() {

				@Override
				public void onSuccess(Object object) {
					// 获取到的微博个人信息
					if (object instanceof WeiboUserInfo) {
						WeiboUserInfo weiboUserInfo = (WeiboUserInfo) object;
						// A positive id counts as a valid profile. Otherwise the profile's own
						// error text is shown, or a generic failure message when that text is
						// empty.
						if (weiboUserInfo.getId() > 0) { // 请求新浪登录
							showLoading("正在登录...");

							// Unlike the iaround path, weibo uses ServerLogic's default server id
							// rather than the channel's selected server.
							String serverId = ServerLogic.getInstance()
									.getDefaultServerId(PlLoginActivity.this);
							LoginLogic.loginWeibo(PlLoginActivity.this,
									weibo.getUid(), weibo.getToken(), serverId,
									1,
									new ResponseCallback() {

										@Override
										public void onSuccess(
												BaseResponse response) {
											// 登录成功
											dismissLoading();
											// Broadcasts the login change without checking the
											// response type, whereas the password and iaround
											// paths require a ResponseLogin.
											refreshLogin();
										}

										@Override
										public void onFail(int errorCode,
												String errorMsg) {
											dismissLoading();
											showToast(errorMsg);
										}
									});
						} else {
							if (!StringUtil.isEmpty(weiboUserInfo.getError())) {
								dismissLoading();
								showToast(weiboUserInfo.getError());
							} else {
								dismissLoading();
								showToast("登录失败.");
							}
						}
					}
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {
					// 清除渠道中缓存的数据
					LogUtil.i(TAG, "获取个人信息失败" + errorCode);
					UserLogic.clearCache(PlLoginActivity.this);
					dismissLoading();
					showToast(errorMsg);
				}
			});
		}
	}

	/**
	 * 开始新浪授权
	 */
	private void startWeiboAuth() {
		Intent weiboIntent = new Intent(this, WeiboActivity.class);
		weiboIntent.putExtra("from_page", 1);
		startActivityForResult(weiboIntent, 0);
	}

	/**
	 * 新浪授权
	 */
	private void authWeibo(boolean checkExpires) {
		LogUtil.i(TAG, "进入新浪授权");
		if (checkExpires) {
			String weiboStr = PreferenceUtil.getInstance(this).getString("login_weibo",
					"");
			LogUtil.i(TAG, "weiboStr=" + weiboStr);
			if (StringUtil.isEmpty(weiboStr)) { // 直接进入授权
				startWeiboAuth();
			} else {
				final Weibo weibo = new Weibo(weiboStr);
				// Unlike the iaround check, there is no margin: any time left counts. Example:
				// expiresIn of 3,600,000 saved at T leaves 1,800,000 ms at T+30min, so the dialog
				// is shown.
				long leftTime = weibo.getTimestamp() + weibo.getExpiresIn()
						- System.currentTimeMillis();
				LogUtil.i(TAG, "leftTime=" + leftTime);
				if (leftTime > 0) { // 在有效期内
					// 显示登录，切换账号
					showChoiceDialog(0, "提示", "选择登录方式.", "直接登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									loginWithWeibo(weibo);
								}
							}, "切换账号", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startWeiboAuth();
								}
							});
				} else {
					LogUtil.i(TAG, "weibo=不在有效期内");
					startWeiboAuth();
				}
			}
		}
	}

	/**
	 * QQ授权
	 */
	private void authQQ() {
		// No saved qq authorization is consulted; the result returns with result code 768.
		Intent qqIntent = new Intent(this, QQActivity.class);
		qqIntent.putExtra("from_page", 1);
		startActivityForResult(qqIntent, 0);
	}

	/**
	 * 通过QQ登录
	 */
	private void loginWithQQ(final QQ qq) {
		if (StringUtil.isEmpty(qq.getToken())) {
			showTip("授权失败,请重新登录.");
		} else {
			UserLogic.saveLoginInfo(this, null);
			showLoading("获取QQ个人信息...");
			QQAuth.fetchUserInfo(this, qq, new UserInfoCallback() {

				@Override
				public void onSuccess(Object object) {
					// Called directly on whatever thread delivers the callback, unlike the iaround
					// path, which posts it.
					showLoading("正在登录...");
					// 获取到的QQ个人信息
					if (object instanceof QQUserInfo) { // 请求登录
						// The server id comes from ServerLogic's default, as on the weibo path.
						String serverId = ServerLogic.getInstance()
								.getDefaultServerId(PlLoginActivity.this);
						LoginLogic.loginQQ(PlLoginActivity.this, qq.getUid(),
								qq.getToken(), serverId,
								1,
								new ResponseCallback() {

									@Override
									public void onSuccess(BaseResponse response) {
										dismissLoading();
										refreshLogin();
									}

									@Override
									public void onFail(int errorCode,
											String errorMsg) {
										// 通知QQ登录失败
										dismissLoading();
										showToast(errorMsg);
									}
								});
					}
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {
					// 清除渠道中缓存的数据
					LogUtil.i(TAG, "获取QQ个人信息失败" + errorCode);
					// Clears cached channel data so a failed profile fetch leaves no partial login
					// behind.
					UserLogic.clearCache(PlLoginActivity.this);
					dismissLoading();
					showToast(errorMsg);
				}
			});
		}
	}

	/**
	 * 刷新登录 通知登录状态已变更
	 */
	private void refreshLogin() {
		// Shared by the weibo and qq paths so both broadcast the same tab_log_change event.
		RefreshEventManager.notifyRefresh(RefreshType.tab_log_change);
	}

	/**
	 * 校验输入合法性
	 */
	private boolean checkInput(String username, String pwd) {
		// The rules run in order and only the first failure is reported. Example: username "abc"
		// gives the length error, and the password is not examined.
		boolean legalInput = true;
		String error = "";
		if (StringUtil.isEmpty(username)) {
			legalInput = false;
			error = "账号不能为空.";
		} else if (username.length() < 6) {
			legalInput = false;
			error = "账号不能小于6位.";
		} else if (StringUtil.isEmpty(pwd)) {
			legalInput = false;
			error = "密码不能为空.";
		} else if (pwd.length() < 6) {
			legalInput = false;
			error = "密码不能小于6位.";
		}
		if (legalInput) {
			// 验证密码中所有字符是否不超过0xFF
			char[] pwds = pwd.toCharArray();
			for (char c : pwds) {
				if (c > 255) {
					legalInput = false;
					error = "密码格式错误.";
					break;
				}
			}
		}
		if (!legalInput) {
			showToast(error);
		}
		return legalInput;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event notifies PlatformActivity; key repeats skip it. super
		// still handles the key afterwards, so the default back behaviour also runs.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			PlatformActivity.notifyLoginAndClose(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(RefreshType refreshType) {
		// Ignores refreshType: every refresh event clears the password field, posted to the UI
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginView.getPwdEt().setText("");
			}
		});
	}

}
