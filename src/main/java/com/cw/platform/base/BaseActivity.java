package com.cw.platform.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.platform.R;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.LogUtil;
import com.cw.platform.view.TitleBar;

/**
 * The platform's screens. A screen shown inside a tab has no window of its own to show dialogs
 * on, so its dialogs go through its parent.
 */
public class BaseActivity extends ActivityGroup {

    private ProgressDialog loadingDialog;

    private Context dialogContext() {
        Activity parent = getParent();
        return parent != null ? parent : this;
    }

    /** Shows the loading dialog with msg, or changes its message while it shows. */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(dialogContext());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A tip with one OK button. */
    public void showTip(String msg) {
        new AlertDialog.Builder(dialogContext()).setIcon(R.drawable.cw_logo).setTitle("提示")
                .setMessage(msg).setPositiveButton("确定", null).show();
    }

    /** A question with two answers; id tells the dialogs of one screen apart in the log. */
    public void showChoiceDialog(int id, String title, String msg,
                                 String positive, DialogInterface.OnClickListener onPositive,
                                 String negative, DialogInterface.OnClickListener onNegative) {
        LogUtil.i(getClass().getSimpleName(), "choice dialog " + id);
        new AlertDialog.Builder(dialogContext()).setIcon(R.drawable.cw_logo).setTitle(title)
                .setMessage(msg).setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative).show();
    }

    /**
     * A page in the platform's style: a vertical layout with a TitleBar on top. The title bar's
     * left button closes the page when back is true, and is hidden otherwise.
     */
    public LinearLayout titledPage(String title, boolean back) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffdfdfdf);
        TitleBar titleBar = new TitleBar(this);
        titleBar.getRightBtn().setVisibility(View.INVISIBLE);
        titleBar.getTitleTv().setText(title);
        if (back) {
            titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            titleBar.getLeftBtn().setVisibility(View.INVISIBLE);
        }
        layout.addView(titleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45)));
        return layout;
    }

    public void openActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
