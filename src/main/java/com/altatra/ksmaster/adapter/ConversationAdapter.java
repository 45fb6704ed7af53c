/*
 * Fills one row for each Conversation, whether an IM chat or a request pseudo-row, inflating the
 * layout only when no recycled view is given. The time is shown only when the conversation has a
 * message, and the unread badge is hidden at zero.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.Conversation;
import com.altatra.ksmaster.ui.main.common.CommonUtils;

import java.util.List;

/**
 * The conversation list: name, last message, its time and the unread count of each conversation.
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {
    private final int resourceId;

    public ConversationAdapter(Context context, int resource, List<Conversation> conversations) {
        super(context, resource, conversations);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        Conversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.item_conversation_name)).setText(conversation.getName());
        ((TextView) view.findViewById(R.id.item_conversation_last_message)).setText(conversation.getLastMessageSummary());
        ((TextView) view.findViewById(R.id.item_conversation_time)).setText(conversation.getLastMessageTime() == 0 ? ""
                : CommonUtils.formatDateTime("MM-dd HH:mm", conversation.getLastMessageTime() * 1000));
        TextView unread = (TextView) view.findViewById(R.id.item_conversation_unread_count);
        long count = conversation.getUnreadNum();
        // INVISIBLE keeps the badge's space in the row. Counts under 10 get the point_a background
        // and larger ones point_b, and the text is capped, so 5 shows "5", 42 shows "42" and 150
        // shows "99+".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        unread.setBackgroundResource(count < 10 ? R.drawable.message_page_list_point_a : R.drawable.message_page_list_point_b);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        return view;
    }
}
