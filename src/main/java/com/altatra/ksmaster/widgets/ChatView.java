package com.altatra.ksmaster.widgets;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * The screen side of model.ConversationPresenter: what one IM conversation shows.
 */
public interface ChatView {
    /** Adds a new message; null only refreshes what is shown. */
    void showMessage(TIMMessage message);

    /** Adds a page of older messages, newest first. */
    void showMessages(List<TIMMessage> messages);

    void handleMessageLocator(TIMMessageLocator locator);

    /** Empties the list before the history is loaded again. */
    void onReload();

    void onSendFailed(int code, String desc, TIMMessage message);

    void showDraft(TIMMessageDraft draft);
}
