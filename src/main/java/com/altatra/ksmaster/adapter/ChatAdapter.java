/*
 * Turns a list of ChatMessage into rows of the chat list. The row layout is inflated only when no
 * recycled view is given; its time text, side panels, bubbles, sending spinner and error text are
 * then found once and kept in a ViewHolder stored as the view's tag. Each message fills the holder
 * itself through render, so the adapter never looks at the message kind.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.ChatMessage;

import java.util.List;

/**
 * The message list of the chat screen: every row has an incoming (left) and an outgoing (right)
 * bubble, and the message fills the one of its side.
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {
    private final int resourceId;

    public ChatAdapter(Context context, int resource, List<ChatMessage> messages) {
        super(context, resource, messages);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the lookups by id run only for
        // newly inflated rows.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.timeText = (TextView) view.findViewById(R.id.message_chat_item_time);
            holder.leftPanel = view.findViewById(R.id.message_chat_item_left_panel);
            holder.rightPanel = view.findViewById(R.id.message_chat_item_right_panel);
            holder.leftMessage = (LinearLayout) view.findViewById(R.id.message_chat_item_left_message);
            holder.rightMessage = (LinearLayout) view.findViewById(R.id.message_chat_item_right_message);
            holder.sending = (ProgressBar) view.findViewById(R.id.message_chat_item_sending);
            holder.error = (TextView) view.findViewById(R.id.message_chat_item_error);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled holder still shows the previous message, so each render starts with
        // prepareView, which sets the side panels and empties both bubbles before anything is
        // added.
        getItem(position).render(holder, getContext());
        return view;
    }

    public static class ViewHolder {
        public TextView timeText;
        public View leftPanel;
        public View rightPanel;
        public LinearLayout leftMessage;
        public LinearLayout rightMessage;
        public ProgressBar sending;
        public TextView error;
    }
}
