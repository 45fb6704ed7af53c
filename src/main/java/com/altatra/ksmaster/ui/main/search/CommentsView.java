package com.altatra.ksmaster.ui.main.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 评论下的回复列表，每条显示为「回复人 回复 被回复人：内容」
 */
public class CommentsView extends LinearLayout {
    private List<CommentsBean> list;
    private OnCommentClickListener onItemClickListener;

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<CommentsBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnCommentClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final CommentsBean bean = list.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendName(text, bean.getCommentsUser());
            if (bean.getReplyUser() != null) {
                text.append(" 回复 ");
                appendName(text, bean.getReplyUser());
            }
            text.append("：").append(bean.getContent() == null ? "" : bean.getContent());
            TextView row = new TextView(getContext());
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(0, 4, 0, 4);
            row.setText(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCommentClick(position, bean);
                    }
                }
            });
            addView(row);
        }
    }

    private void appendName(SpannableStringBuilder text, UserBean user) {
        int start = text.length();
        text.append(user == null || user.getUserName() == null ? "" : user.getUserName());
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#4A7ABF")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnCommentClickListener {
        void onCommentClick(int position, CommentsBean bean);
    }
}
