package com.altatra.ksmaster.model;

import com.tencent.imsdk.TIMMessage;

/**
 * Picks the kind of ChatMessage for an IM message by its first element.
 */
public class MessageParser {
    /** Text and face messages are TextMessage, custom ones CustomMessage; other kinds give null. */
    public static ChatMessage parse(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
