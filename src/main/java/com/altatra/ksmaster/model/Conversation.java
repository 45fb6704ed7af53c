package com.altatra.ksmaster.model;

import android.content.Context;

/**
 * A row of the conversation list: a chat, or the pseudo-rows for friend and group requests.
 * Rows sort newest first.
 */
public abstract class Conversation implements Comparable<Conversation> {
    protected String peerId;

    public String getPeerId() {
        return peerId;
    }

    public abstract String getName();

    public abstract String getLastMessageSummary();

    /** Seconds since 1970 of the last message, 0 when there is none. */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract void open(Context context);

    @Override
    public int compareTo(Conversation other) {
        return Long.compare(other.getLastMessageTime(), getLastMessageTime());
    }
}
