// Stand-in for UMeng share's ShareAction: open() lists the given platforms in a dialog and reports
// the pick to the ShareBoardlistener; share() hands the link (title, description and URL) to the
// platform's app through Android's ACTION_SEND and reports onResult, or onError when that app is
// not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (activity == null) return;
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].name();
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = displayList[which];
                        if (boardListener != null) boardListener.onclick(new SnsPlatform(media), media);
                    }
                })
                .show();
    }

    private static String appOf(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA: return "com.sina.weibo";
            case QQ: return "com.tencent.mobileqq";
            default: return "com.tencent.mm";
        }
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(appOf(platform)).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getDescription() + " " + web.getUrl());
        if (activity == null || send.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) callback.onError(platform, new IllegalStateException(appOf(platform) + " is not installed"));
            return;
        }
        activity.startActivity(send);
        if (callback != null) callback.onResult(platform);
    }
}
