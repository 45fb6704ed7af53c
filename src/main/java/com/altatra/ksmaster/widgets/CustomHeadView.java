/*
 * Fresco drawee for member avatars. A click opens MasterDetailsActivity for the stored memberId,
 * and nothing happens when memberId is null. setImageUri loads the given address; when uriSize is
 * set, it first appends width and height query parameters through appendSizeParams.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class CustomHeadView extends SimpleDraweeView implements View.OnClickListener {

    /**
     * False by default, so addresses load unchanged unless setUriSize(true) is called.
     */
    private boolean uriSize = false;
    private String  memberId;
    private String  memberType;
    private int     statusType;

    public CustomHeadView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public CustomHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Appends the width and height from options, or the current view width once laid out, to the
     * original address, extending an existing query if there is one.
     */
    public Uri appendSizeParams(Uri original, Map<String, Object> options) {
        StringBuilder sb = new StringBuilder();

        if (original.toString().indexOf("?") == -1) {
            sb.append("?w=1");
        }
        if (options.get("width") == null && getWidth() > 0) {
            // Writes the measured width into the caller's map as well as using it here.
            options.put("width", getWidth());
        }
        if (options.get("width") != null) {
            sb.append("&").append("width=").append(options.get("width"));
        }
        if (options.get("height") != null) {
            sb.append("&").append("height=").append(options.get("height"));
        }

        options.get("width");

        // Before layout getWidth is 0, so no width is added unless options supplies one.
        return Uri.parse((original) + sb.toString());
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public int getStatusType() {
        return statusType;
    }

    @Override
    public void onClick(View view) {
        Log.v("devtrace", "memberId = " + memberId + " / memberType = " + memberType  + " / statusType = " + statusType);

        // A null memberId makes the click do nothing.
        if (memberId != null) {// 进入详情界面
            Intent intent = new Intent();
            // The intent is built and started from the activity that
            // KSApplication.getCurrentActivity returns, not from this view's own context.
            intent.setClass(KSApplication.getCurrentActivity(), MasterDetailsActivity.class);
            intent.putExtra("MASTER_ID", memberId);
            KSApplication.getCurrentActivity().startActivity(intent);
        }
    }

    public void setImageUri(Uri imageUri) {
        Uri uri = imageUri;
        if (uriSize) {
            // A fresh map means only the current view width can be added, and none before layout.
            uri = appendSizeParams(imageUri, new HashMap<String,Object>());
        }

        // Logs the address as passed in, before any size parameters are added.
        Log.v("devtrace", "imageUri = " + imageUri);
        this.setImageURI(uri);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setUriSize(boolean uriSize) {
        this.uriSize = uriSize;
    }
}
