/*
 * A Fresco SimpleDraweeView that can append sizing query parameters to image URIs and opens
 * MemberDetailsActivity when tapped. setMemberId stores the id and registers the view as its own
 * click listener. onClick reads that id and starts the activity from ActivityStack's current
 * activity. setImageUri rewrites the URI through withWidth only when uriSize is true.
 */
package com.altatra.ksmaster.view.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.ActivityStack;
import com.altatra.ksmaster.view.activity.MemberDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class CustomImgeView extends SimpleDraweeView implements View.OnClickListener {
    private String memberId;
    /**
     * Off by default, so URIs are passed to setImageURI unchanged.
     */
    private boolean uriSize = false;

    public CustomImgeView(Context context) {
        super(context);
    }

    public CustomImgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
        // The click listener is attached only once an id is set; a later null id keeps the
        // listener, but onClick then returns early.
        this.setOnClickListener(this);
    }

    public void setImageUri(Uri uri) {
        Uri sizedUri = uri;
        if (uriSize){
            // An empty map is passed, so only the view's own width is added.
            sizedUri = withWidth(uri,new HashMap<String, Object>());
        }
        // The log shows the URI as given, not the sized one.
        Log.v("dev","imageUri = "+uri);
        setImageURI(sizedUri);
    }

    public Uri withWidth(Uri uri, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // A URI without '?' gets "?w=1" first so the '&' parameters that follow form a query. For
        // example, img.jpg with width 240 becomes img.jpg?w=1&width=240. A URI with '?' gets the
        // '&' parameters appended directly.
        if (uri.toString().indexOf("?") == -1) {
            sb.append("?w=1");
        }

        if (params.get("width") != null) {
            sb.append("&");
            sb.append("width=");
            sb.append(params.get("width"));
        }
        if (params.get("height") != null) {
            sb.append("&").append("height=").append(params.get("height"));
        }
        if (params.get("width") == null) {
            sb.append("&width=").append(this.getWidth());
        }
        // The result is uri + the built query; without a width param the current view width is
        // used. Example: width 240 gives ...&width=240. Before layout the width is 0.
        return Uri.parse(uri + sb.toString());
    }

    public boolean isUriSize() {
        return uriSize;
    }

    public void setUriSize(boolean uriSize) {
        this.uriSize = uriSize;
    }

    @Override
    public void onClick(View v) {
        if (memberId == null)
            return;
        Intent i = new Intent(ActivityStack.getInstance().currentActivity(),MemberDetailsActivity.class);
        // The member id travels under the key "MEMBERID".
        i.putExtra("MEMBERID",memberId);
        ActivityStack.getInstance().currentActivity().startActivity(i);
    }
}
