/*
 * Receives JPush callbacks and acts on a notification only when the user opens it. Tag, alias and
 * mobile-number results are passed to PushOperationHandler before super runs, and arrival,
 * dismissal and registration are only logged. On open, the "url" extra is read as "type#content".
 * The page opened then depends on the type and on whether one of this app's activities is on top
 * of the running task: a "url" opens WebViewActivity, and a "gameid" is either posted on EventBus
 * or stored in DataStore before MainActivity starts.
 */
package com.app.gamebox.receiver

import app.download.Logger
import app.download.PushOperationHandler
import app.shell.DataStore
import app.model.SchemeValue
import app.shell.AppConfig
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.app.gamebox.MainActivity
import com.app.gamebox.ui.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class CustomJPushMessageReceiver : JPushMessageReceiver() {

    /**
     * All four operator-result callbacks follow this pattern: forward to PushOperationHandler
     * first, then call super.
     */
    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperationHandler.instance.onCheckTagResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperationHandler.instance.onAliasResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperationHandler.instance.onMobileNumberResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperationHandler.instance.onTagResult(context,jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * Only logs; the notification is shown by super.
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        Logger.logErrorWithTag("JPUSH","onNotifyMessageArrived")

    }

    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, notificationMessage)
        Logger.logErrorWithTag("JPUSH","onNotifyMessageDismiss")
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        Logger.logErrorWithTag("JPUSH","onNotifyMessageOpened")
        Logger.logErrorWithTag("JPUSH",notificationMessage?.notificationExtras)

        var activityManager = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // "" when the extras are null, not valid JSON or have no "url" key.
        val contentStr = parseUrl(notificationMessage?.notificationExtras)

        // 推送内容格式: 类型#内容
        val split = contentStr.split("#", limit = 2)

        // Both stay "" unless the string has a '#'. With limit 2, "gameid#12#a" gives type
        // "gameid" and content "12#a", so any further '#' stays in the content.
        var content = ""
        var contentType = ""
        if (split.size > 1){
            contentType = split[0]
            content = split[1]
        }
        // 根据栈顶页面判断应用是否在前台
        val runningTaskInfo = activityManager.getRunningTasks(1)
        // No task (the app was not running) counts as the background.
        val topActivity = runningTaskInfo.firstOrNull()?.topActivity
        // With no running task, className is "" and the open is handled as if the app were in the
        // background.
        val className = topActivity?.className ?: ""
        // Any top activity whose class name contains this prefix counts as foreground.
        if (className.contains("com.app.gamebox")){
            // Types other than "url" and "gameid", and strings with no '#', do nothing in either
            // branch.
            if (split.size > 1){
                if (contentType == "url"){
                    val intent = Intent(context, WebViewActivity::class.java)
                    // A receiver's context is not an Activity: the page needs a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(AppConfig.extraUrlKey,content)
                    context.startActivity(intent)
                }else if (contentType == "gameid"){

                    // The app is already showing, so the game id goes to EventBus subscribers
                    // instead of starting an activity.
                    EventBus.getDefault().post(SchemeValue(contentType,content))
                }
            }
        }else{
            if (split.size > 1){
                if (contentType == "url"){

                    // Starts MainActivity and WebViewActivity as one stack, so Back from the web
                    // page lands on MainActivity. CLEAR_TOP removes activities above an existing
                    // MainActivity.
                    val firstActivity = Intent(context,MainActivity::class.java)
                    firstActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                    val secondActivity = Intent(context,WebViewActivity::class.java)

                    secondActivity.putExtra(AppConfig.extraUrlKey,content)
                    context.startActivities(arrayOf<Intent>(firstActivity,secondActivity))
                }else if (contentType == "gameid"){
                    // Stores the whole string, "gameid#" prefix included, not just the id, and
                    // then starts MainActivity in a new task.
                    DataStore.getInstanceLazy().setPendingPush(contentStr)
                    context.startActivity(Intent(context,MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }

    }

    /**
     * Returns the "url" value, or "" when there are no extras, they are not JSON or the key is absent.
     */
    fun parseUrl(extras: String?): String {

        // The elvis returns before JSONObject sees null; text that is not JSON returns "" through
        // the catch.
        val jsonObject = try { JSONObject(extras ?: return "") } catch (e: JSONException) { return "" }

        if (jsonObject.has("url")){
            return jsonObject.optString("url")
        }
        return ""
    }

    /**
     * The registration id is logged here and not stored.
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        Logger.logErrorWithTag("JPUSH","RegisterId:  $registrationId")


    }
}
