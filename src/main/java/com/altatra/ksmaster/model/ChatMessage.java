package com.altatra.ksmaster.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altatra.ksmaster.adapter.ChatAdapter;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * One IM message as the app shows it: a row of the chat list, a line of the conversation list
 * and the text of a notification.
 */
public abstract class ChatMessage {
    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    /** Fills the chat row of the holder with this message. */
    public abstract void render(ChatAdapter.ViewHolder holder, Context context);

    /** The message as plain text. */
    public abstract String toText();

    /** The text a notification or a conversation row gives for this message. */
    public String getDesc() {
        return toText();
    }

    public boolean isOutgoing() {
        return message.isSelf();
    }

    /** Shows the side the message belongs to and its time, and empties both bubbles. */
    protected void prepareView(ChatAdapter.ViewHolder holder) {
        holder.timeText.setText(CommonUtils.formatDateTime("MM-dd HH:mm", message.timestamp() * 1000));
        holder.leftPanel.setVisibility(isOutgoing() ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(isOutgoing() ? View.VISIBLE : View.GONE);
        holder.leftMessage.removeAllViews();
        holder.rightMessage.removeAllViews();
    }

    /** A message with an override text shows only that text, in place of its bubble. */
    protected boolean skipRender(ChatAdapter.ViewHolder holder) {
        String text = getOverrideText();
        if (text == null) {
            return false;
        }
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.timeText.setText(text);
        return true;
    }

    /** The bubble of the side this message belongs to. */
    protected ViewGroup getContentView(ChatAdapter.ViewHolder holder) {
        return isOutgoing() ? holder.rightMessage : holder.leftMessage;
    }

    /** Shows whether an outgoing message is still sending or failed. */
    protected void afterRender(ChatAdapter.ViewHolder holder) {
        holder.sending.setVisibility(isOutgoing() && message.status() == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.error.setVisibility(isOutgoing() && message.status() == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }

    /** A text that stands for the message instead of its elements; null for a plain message. */
    protected String getOverrideText() {
        return null;
    }
}
