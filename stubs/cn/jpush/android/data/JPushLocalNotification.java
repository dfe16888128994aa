// Stand-in for JPush's local notification (the JPush push service is not served anywhere):
// what the game sets on a notification before handing it to JPushInterface.
package cn.jpush.android.data;

public class JPushLocalNotification {

	private String content;
	private String title;
	private long notificationId;
	private long broadcastTime;

	/** JPushInterface builds every notification one way, so the builder id picks nothing. */
	public void setBuilderId(long builderId) {
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public long getNotificationId() {
		return notificationId;
	}

	/** The wall-clock time, in milliseconds, at which the notification is shown. */
	public void setBroadcastTime(long broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public long getBroadcastTime() {
		return broadcastTime;
	}
}
