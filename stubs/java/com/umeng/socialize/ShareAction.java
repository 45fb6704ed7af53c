package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng U-Share ShareAction: open() shows a panel of the display list; the chosen
 * platform gets the text and web card through the system share sheet, and the listener hears
 * onStart and then onResult (onError when nothing can take the share, onCancel when the panel is
 * dismissed).
 */
public class ShareAction {
    private final Activity activity;
    private String text = "";
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(null);
                        }
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            // Only the title, description and URL go out as plain text; the card's thumbnail is
            // never sent, unlike U-Share's web card.
            for (String part : new String[] {web.getTitle(), web.getDescription(), web.toUrl()}) {
                if (part != null && part.length() > 0) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            // The system share sheet stands in for each platform's SDK, so the chosen platform
            // only titles the chooser.
            activity.startActivity(Intent.createChooser(send, platform.toString()));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            // onResult fires as soon as the chooser opens, whether or not anything is sent;
            // U-Share reports it after the platform answers.
            listener.onResult(platform);
        }
    }
}
