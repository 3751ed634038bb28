// Stand-in for JPush's NotificationMessage: a notification handed to the receiver, with its extras JSON.
package cn.jpush.android.api;

public class NotificationMessage {
    /**
     * Only the extras here; JPush's class also carries the title, content and more.
     */
    public String notificationExtras;
}
