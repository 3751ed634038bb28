/*
 * Receives broadcasts and passes each one's context to NetworkReceiverHelper.checkNetwork; the
 * intent is ignored, so every registered action triggers the same check.
 */
package com.app.gamebox.utils.rxtool;

import app.gamebox.common.util.net.NetworkReceiverHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RxBroadcastTool
{
   public static class BroadcastReceiverNetWork extends BroadcastReceiver
   {
      @Override
      public void onReceive(Context context, Intent intent) {
         NetworkReceiverHelper.checkNetwork(context);
      }
   }
}
