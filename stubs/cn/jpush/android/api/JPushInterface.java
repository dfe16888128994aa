// Stand-in for the JPush push service (not served anywhere). There is no push server: init,
// debug mode and the lifecycle calls only log. Local notifications are real: each is posted with
// the system NotificationManager once its broadcast time comes, and clearing drops the pending
// ones and cancels the shown ones.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static final String CHANNEL_ID = "jpush_local";
	private static final Object PENDING = new Object();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Set<Integer> shownIds = new HashSet<Integer>();

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void addLocalNotification(Context context, final JPushLocalNotification ln) {
		final Context appContext = context.getApplicationContext();
		long delay = Math.max(0, ln.getBroadcastTime() - System.currentTimeMillis());
		handler.postDelayed(new Runnable() {
			public void run() {
				show(appContext, ln);
			}
		}, PENDING, delay);
	}

	public static void clearLocalNotifications(Context context) {
		handler.removeCallbacksAndMessages(PENDING);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id : shownIds) {
			manager.cancel(id);
		}
		shownIds.clear();
	}

	private static void show(Context context, JPushLocalNotification ln) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
				.setContentTitle(ln.getTitle())
				.setContentText(ln.getContent())
				.setWhen(ln.getBroadcastTime())
				.setAutoCancel(true);
		int id = (int) ln.getNotificationId();
		manager.notify(id, builder.build());
		shownIds.add(id);
	}
}
