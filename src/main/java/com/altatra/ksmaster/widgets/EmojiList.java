package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The emoji panel of the chat input. Index i of emojis is the face with the picture
 * assets/emoticon/i.gif; the character is what the face reads as in text.
 */
public class EmojiList extends GridView {
    public static final String[] emojis = {"😀", "😂", "😍", "😢", "😡", "👍", "🌹", "❤"};

    public interface OnEmojiClickListener {
        void onEmojiClick(int index);
    }

    public EmojiList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(emojis.length);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
    }

    public void setOnEmojiClickListener(final OnEmojiClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiClick(position);
            }
        });
    }
}
