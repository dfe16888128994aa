/*
 * Registers an account and then logs in with it. onClick checks the three fields with inputError,
 * shows a loading dialog and calls LoginLogic.register. On success the same dialog changes its
 * message and login posts the credentials as a manual login with server id "0". A granted login
 * writes the typed username into the stored login, broadcasts tab_log_change and closes the page.
 * Any failure dismisses the dialog and toasts the message from the answer or the error table.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cw.platform.R;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.callback.ResponseCallback;
import com.cw.platform.logic.LoginLogic;
import com.cw.platform.logic.RefreshEventManager;
import com.cw.platform.logic.RefreshEventManager.RefreshType;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.model.BaseResponse;
import com.cw.platform.model.ResponseLogin;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.PreferenceUtil;
import com.cw.platform.util.StringUtil;
import com.cw.platform.view.MaxLengthFilter;

/**
 * Registers a platform account, then logs in with it as the login page does.
 */
public class PlRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEt;
    private EditText pwdEt;
    private EditText repeatPwdEt;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = titledPage("注册", true);

        // Only the two password fields get the password input type and the length filter; the
        // account field has no cap here.
        accountEt = field(layout, R.string.cw_tip_input_account, false);
        pwdEt = field(layout, R.string.cw_tip_input_pwd, true);
        repeatPwdEt = field(layout, R.string.cw_tip_repeat_pwd, true);

        submitBtn = new Button(this);
        submitBtn.setBackgroundResource(R.drawable.cw_yellow_btn);
        submitBtn.setText(R.string.cw_submit_reg);
        submitBtn.setOnClickListener(this);
        layout.addView(submitBtn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45)));
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, int hint, boolean password) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setSingleLine(true);
        if (password) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        }
        et.setBackgroundResource(R.drawable.cw_input_bg);
        layout.addView(et);
        return et;
    }

    @Override
    public void onClick(View v) {
        final String username = accountEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        // Validation runs before any dialog or request, so a bad entry costs only a toast.
        String error = inputError(username, pwd, repeatPwdEt.getText().toString());
        if (error != null) {
            showToast(error);
            return;
        }
        showLoading("正在注册...");
        LoginLogic.register(this, username, pwd, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The dialog is still showing, so showLoading only swaps its message between the
                // two requests.
                showLoading("正在登录...");
                login(username, pwd);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /** The login page's rules for account and password, and the two passwords must match. */
    static String inputError(String username, String pwd, String repeatPwd) {
        // Returns the first failing rule's message, or null when all pass, checking in this order:
        // empty account, account under 6 chars, empty password, password under 6, a char above
        // 255, then mismatch. Example: account "abcdef", password "123456", repeat "1234567"
        // passes every check but the last and returns the mismatch message.
        if (StringUtil.isEmpty(username)) {
            return "账号不能为空.";
        } else if (username.length() < 6) {
            return "账号不能小于6位.";
        } else if (StringUtil.isEmpty(pwd)) {
            return "密码不能为空.";
        } else if (pwd.length() < 6) {
            return "密码不能小于6位.";
        }
        for (char c : pwd.toCharArray()) {
            // Any char with a code above 255, such as a CJK character, rejects the password; the
            // repeat field is checked only by the equality below.
            if (c > 255) {
                return "密码格式错误.";
            }
        }
        return pwd.equals(repeatPwd) ? null : "两次输入的密码不一致.";
    }

    private void login(final String username, final String pwd) {
        // The username is saved before the request, so it stays stored even when the login fails.
        PreferenceUtil.getInstance(this).saveString("username", username);
        // "0" is the server id and 1 marks this a manual login, per LoginLogic.login.
        LoginLogic.login(this, username, pwd, "0", 1, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                // The password is stored only when the isSave preference is already true; this
                // page never sets that flag.
                if (PreferenceUtil.getInstance(PlRegisterActivity.this).getBoolean("isSave", false)) {
                    PreferenceUtil.getInstance(PlRegisterActivity.this).saveString("password", pwd);
                }
                // LoginLogic has already saved the granted login before this callback runs; this
                // overwrites its username with the typed one, whatever the server answered.
                ResponseLogin login = UserLogic.getLoginInfo(PlRegisterActivity.this);
                login.setUsername(username);
                UserLogic.saveLoginInfo(PlRegisterActivity.this, login);
                RefreshEventManager.notifyRefresh(RefreshType.tab_log_change);
                // The page closes only on success; on failure it stays open so the user can retry.
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }
}
