package com.altatra.ksmaster.model;

import android.content.Context;

import com.altatra.ksmaster.adapter.ChatAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

/**
 * A message that starts with a custom element: a push of the app's server, which the lists keep
 * out and a chat shows as a line of its description.
 */
public class CustomMessage extends ChatMessage {
    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void render(ChatAdapter.ViewHolder holder, Context context) {
        prepareView(holder);
        skipRender(holder);
    }

    @Override
    protected String getOverrideText() {
        return toText();
    }

    @Override
    public String toText() {
        return ((TIMCustomElem) message.getElement(0)).getDesc();
    }
}
