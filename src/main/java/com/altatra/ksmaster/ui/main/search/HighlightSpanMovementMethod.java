/*
 * Turns touches on a TextView's spannable text into span clicks. On press it finds the
 * ClickableSpans under the finger, selects the first one and paints a BackgroundColorSpan over it.
 * On release it calls that span's onClick and removes the highlight. The spans found on press are
 * kept in a field, so the release acts on the spans of the most recent press, and every event is
 * still passed on to Touch.onTouchEvent.
 */
package com.altatra.ksmaster.ui.main.search;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Highlights the touched clickable span while pressed and fires its click on release.
 */
public class HighlightSpanMovementMethod extends BaseMovementMethod {
    /**
     * The one highlight instance added on press, kept so that release or cancel can remove that
     * same span.
     */
    private BackgroundColorSpan highlightSpan;
    private int highlightColor;
    private int selectionFlag;
    /**
     * Spans under the last ACTION_DOWN point, read again by ACTION_UP.
     */
    private ClickableSpan[] clickableSpans;
    private boolean ignoreTouch = false;

    public HighlightSpanMovementMethod(int highlightColor, int selectionFlag) {
        this.selectionFlag = selectionFlag;
        this.highlightColor = highlightColor;
    }

    public void setIgnoreTouch(boolean ignoreTouch) {
        this.ignoreTouch = ignoreTouch;
    }

    public boolean isIgnoreTouch() {
        return ignoreTouch;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll, so x=50 with 10px left padding and 20px horizontal scroll
            // lands at layout x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // getSpans(off, off) returns every ClickableSpan that covers the character offset, and
            // only the first one is used below.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length > 0) {
                setIgnoreTouch(false);
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));

                highlightSpan = new BackgroundColorSpan(highlightColor);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted
                // at its edges.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A press outside any span is flagged through ignoreTouch and clears the view's
                // background.
                setIgnoreTouch(true);
                widget.setBackgroundResource(android.R.color.transparent);
            }
        } else if (action == MotionEvent.ACTION_UP) {

            // The click goes to the span that was pressed, not to the span under the release
            // point, because the spans are not looked up again here.
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);

                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                }
            }

            Selection.removeSelection(buffer);
            widget.setBackgroundResource(android.R.color.transparent);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(android.R.color.transparent);
        }

        // Returning Touch's result keeps drag scrolling working on the widget.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
