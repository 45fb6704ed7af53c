/*
 * Connects a ChatView to one IM conversation, found by peer id and type. attach registers with the
 * ImConfigEvent and UserConfigEvent observables, loads the newest page of history and shows any
 * saved draft. detach removes both registrations, so it must pair with attach. update filters
 * message notifications down to this conversation, shows them and marks the conversation read; a
 * user-config change reloads the view. The loading flag allows only one history request at a time.
 */
package com.altatra.ksmaster.model;

import android.util.Log;

import com.altatra.ksmaster.event.ImConfigEvent;
import com.altatra.ksmaster.event.UserConfigEvent;
import com.altatra.ksmaster.widgets.ChatView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationPresenter implements Observer {

    private ChatView view;
    private TIMConversation conversation;
    private boolean loading = false;
    /**
     * Number of messages fetched for each history page.
     */
    private final int pageSize = 20;

    public ConversationPresenter(ChatView view, String id, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, id);
    }

    @Override
    public void update(Observable observable, Object data) {
        // 消息的新增和刷新
        if (observable instanceof ImConfigEvent) {
            // Null data is accepted as a refresh with no specific message, which sendMessage sends
            // on success. Null fails instanceof, hence the explicit check.
            if (data instanceof TIMMessage || data == null) {
                TIMMessage message = (TIMMessage) data;
                // Peer and type must both match, so two conversations with the same peer id but
                // different types stay apart.
                if(message == null || (message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType())){
                    view.showMessage(message);
                    //设置会话已读
                    markAsRead();
                }
            } else if (data instanceof TIMMessageLocator) {
                TIMMessageLocator locator = (TIMMessageLocator) data;
                // Locators are handed to the view unchanged.
                view.handleMessageLocator(locator);
            }
        } else if (observable instanceof UserConfigEvent) {
            view.onReload();
            // After the reload, the newest page is fetched again (last is null).
            loadHistory(null);
        }
    }

    /**
     * 获取历史聊天数据
     *
     * @param last 最后一条交互页面消息，如果为null，则表示获取最新的聊天记录
     */
    public void loadHistory(TIMMessage last) {
        // A call made while a load is running is dropped, not queued. Both callbacks clear the
        // flag; if neither ran, every later load would be blocked.
        if (loading) return;
        loading = true;
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // Asks for up to pageSize messages before last; with null, the most recent ones come back.
        ext.getMessage(pageSize, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
                Log.e("ChatPresenter", "get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                loading = false;
                // Each message is logged before the whole page goes to the view.
                for (TIMMessage msg : timMessages) {
                    logElements(msg);
                }
                view.showMessages(timMessages);
            }
        });
    }

    //用于打印message数据
    protected void logElements(TIMMessage timMessage){
        // Logs only: the type of each element, plus text for Text elements and data, ext and desc
        // for Custom ones, decoded with the platform default charset.
        int elemCount = timMessage.getElementCount();
        for(int i = 0; i < elemCount; ++i) {
            TIMElem element = timMessage.getElement(i);
            TIMElemType elementType = element.getType();
            Log.v("TraceLog", "elem type: " + element.toString());
            if(elementType == TIMElemType.Text) {
                Log.v("TraceLog", "elemt = " + ((TIMTextElem)element).getText());
            } else if(TIMElemType.Image == elementType){
                TIMImageElem timImageElem = (TIMImageElem)element;
            } else if(TIMElemType.Custom == elementType){
                TIMCustomElem customElem = (TIMCustomElem)element;
                Log.v("TraceLog", "getData------- = "+new String(customElem.getData()));
                Log.v("TraceLog", "getExt------ "+new String(customElem.getExt()));
                Log.v("TraceLog", "getDesc--------" + new String(customElem.getDesc()));
            }
        }
    }

    /**
     * 发送消息
     *
     * @param message 待发送消息
     */
    public void sendMessage(final TIMMessage message) {
        // Observers are notified with the message right away, before the send completes, so the
        // list shows it at once. On success they are notified again with null, which refreshes and
        // marks read. On failure the view gets the code, the description and the original message.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                ImConfigEvent.getInstance().notifyMessage(null);
            }
        });
        // 刷新列表
        ImConfigEvent.getInstance().notifyMessage(message);
    }

    /**
     * 获取消息草稿
     */
    public void attach() {
        // Registration comes before the history load, so messages that arrive during the load
        // still reach update.
        ImConfigEvent.getInstance().addObserver(this);
        UserConfigEvent.getInstance().addObserver(this);
        loadHistory(null);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
    }

    /**
     * 保存消息草稿
     *
     * @param message 待草稿消息
     */
    public void saveDraft(TIMMessage message) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // The old draft is always cleared first, so a null or empty message leaves the
        // conversation with no draft.
        ext.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            // The elements are copied in order, so the draft keeps the message's mix of text and
            // faces.
            for (int i = 0; i < message.getElementCount(); ++i) {
                draft.addElem(message.getElement(i));
            }
            ext.setDraft(draft);
        }
    }

    /**
     * 移除观察者
     */
    public void detach() {
        ImConfigEvent.getInstance().deleteObserver(this);
        UserConfigEvent.getInstance().deleteObserver(this);
    }

    /**
     * 标记该会话已读
     */
    public void markAsRead() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // Passing null marks every message in the conversation as read; both outcomes are only
        // logged.
        ext.setReadMessage(null/*不指定消息，将会话内所有消息标记为已读*/, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.v("ReadLog", "setReadMessage failed, code: " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.v("ReadLog", "setReadMessage succ");
            }
        });
    }
}
