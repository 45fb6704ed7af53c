/*
 * Wraps an IM message made of text and face elements. The message can come from a received
 * message, a saved draft, or an edit box in which each face is an ImageSpan over the decimal
 * digits of its index. buildSpannable does the reverse: it turns elements into text, with image
 * spans loaded from assets placed over those digits. render uses it to fill a TextView, and toText
 * flattens the message into plain text. Both directions depend on the same encoding, in which a
 * face is its index written in digits under a span.
 */
package com.altatra.ksmaster.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.ChatAdapter;
import com.altatra.ksmaster.widgets.EmojiList;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天消息类
 *
 */

public class TextMessage extends ChatMessage {
    /**
     * The received message is kept as it is, with no copy made.
     */
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        List<TIMElem> elems = draft.getElems();
        for (TIMElem e : elems) {
            message.addElement(e);
        }
    }

    /**
     * Splits the edit box into alternating elements. For example, "hi" followed by a span over
     * "12" and then "yo" gives Text "hi", Face 12, Text "yo". An empty box gives a message with no
     * elements. Runs of text are added only when they are non-empty.
     */
    public TextMessage(Editable edit) {
        message = new TIMMessage();
        // The spans are sorted by start offset, so the faces follow their order in the text.
        List<ImageSpan> spans = sortImageSpans(edit, edit.getSpans(0, edit.length(), ImageSpan.class));
        int last = 0;
        for (ImageSpan span : spans) {
            int start = edit.getSpanStart(span);
            int end = edit.getSpanEnd(span);
            if (last < start) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(edit.subSequence(last, start).toString());
                message.addElement(elem);
            }
            TIMFaceElem elem = new TIMFaceElem();
            // The spanned text must be plain decimal digits, or parseInt throws
            // NumberFormatException.
            int index = Integer.parseInt(edit.subSequence(start, end).toString());
            elem.setIndex(index);
            // An index past the end of EmojiList.emojis gives a face with no data, which toText
            // then skips.
            if(index < EmojiList.emojis.length) {
                elem.setData(EmojiList.emojis[index].getBytes(Charset.forName("UTF-8")));
            }
            message.addElement(elem);
            last = end;
        }
        if (last < edit.length()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(edit.subSequence(last, edit.length()).toString());
            message.addElement(elem);
        }
    }

    /**
     * Counts decimal digits, so 7 gives 1 and 12 gives 2. The span then covers exactly the digits
     * appended for the index.
     */
    private static int digitCount(int num) {
        String str = String.valueOf(num);
        return str.length();
    }

    /**
     * 在SpannableStringBuilder中添加表情
     *
     * @param list    消息
     * @param context 上下文
     */
    public static SpannableStringBuilder buildSpannable(List<TIMElem> list, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            switch (list.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) list.get(i);
                    builder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) list.get(i);
                    Matrix matrix;
                    Bitmap bitmap;
                    // The length is taken before appending, so the span starts at the first digit
                    // of the index.
                    int length = builder.length();
                    try {
                        // The asset name comes from the index, so index 12 opens emoticon/12.gif.
                        // A missing asset throws IOException, and the face adds nothing at all to
                        // the text.
                        InputStream inputStream = context.getAssets().open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (inputStream != null) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The bitmap is doubled in both dimensions, so a 24x24 image becomes
                            // 48x48.
                            matrix.postScale(2f, 2f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            ImageSpan span = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                            builder.append(String.valueOf(faceElem.getIndex()));
                            builder.setSpan(span, length, length + digitCount(faceElem.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            inputStream.close();
                        }
                    } catch (IOException e1) {
                    }
                    break;
                default:
                    break;
            }
        }
        return builder;
    }

    private List<ImageSpan> sortImageSpans(final Editable edit, ImageSpan[] spans) {
        List<ImageSpan> list = new ArrayList<>();
        for (ImageSpan span : spans) {
            list.add(span);
        }
        Collections.sort(list, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan span1, ImageSpan span2) {
                // Offsets are positions within the text, so subtracting them orders the spans by
                // start without overflow.
                return edit.getSpanStart(span1) - edit.getSpanStart(span2);
            }
        });
        return list;
    }

    /**
     * 显示消息
     *
     */
    @Override
    public void render(ChatAdapter.ViewHolder holder,Context context) {
        prepareView(holder);
        // prepareView runs before the skip check, so it applies even when nothing else is
        // rendered.
        if(skipRender(holder))return;
        TextView content = new TextView(KSApplication.getAppContext());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP,  18);
        // Outgoing messages use white text and incoming ones black. The TextView uses the
        // application context, while the face spans use the context passed in.
        content.setTextColor(KSApplication.getAppContext().getResources().getColor(isOutgoing() ? R.color.white : R.color.black));
        List<TIMElem> list = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); ++i) {
            list.add(message.getElement(i));
            if(message.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder builder = buildSpannable(list, context);
        // A message made only of faces gets a leading space: one face with index 12 becomes " 12",
        // with the image over "12".
        if(!hasText) {
            builder.insert(0, " ");
        }
        content.setText(builder);
        getContentView(holder).addView(content);
        afterRender(holder);
    }

    /**
     * 将消息变成文字
     * @return 消息的文字
     */
    @Override
    public String toText() {
        String text;
        // A non-null override text replaces the text built from the elements.
        text = getOverrideText();
        if(text == null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < message.getElementCount(); ++i) {
                switch (message.getElement(i).getType()) {
                    case Text:
                        builder.append(((TIMTextElem) message.getElement(i)).getText());
                        break;
                    case Face:
                        // A face contributes its stored data decoded as UTF-8, and faces with no
                        // data add nothing. Element types other than Text and Face are ignored.
                        byte[] data = ((TIMFaceElem)message.getElement(i)).getData();
                        if(data != null) {
                            builder.append(new String(data, Charset.forName("UTF-8")));
                        }
                        break;
                    default:
                        break;
                }
            }
            text = builder.toString();
        }
        return text;
    }
}
