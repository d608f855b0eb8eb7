/*
 * Builds one TextView text from an ordered list of segments, each with an optional pixel size,
 * colour and click handler. append and appendClickable queue segments and return the builder for
 * chaining. applyTo joins all queued text, then walks the segments again with a running offset to
 * attach spans, and installs a movement method so taps reach the click spans. Segments stay queued
 * after applyTo until clear is called.
 */
package app.util2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * @description 创建一个可以有多个点击区域的文字
 */
public class ClickableTextBuilder {
    /**
     * Insertion order is display order, and applyTo relies on it to compute each segment's start
     * offset.
     */
    public List<SpanSegment> segments;

    public class SpanSegment {
        public String text;
        public int size;
        public int color;
        public View.OnClickListener clickListener;
    }

    public ClickableTextBuilder() {
        segments = new LinkedList<>();
    }

    /**
     * A null string is skipped silently. Pass color -1, or a size of 0 or less, to leave that
     * style unset.
     */
    public ClickableTextBuilder append(String str, int size, int color) {
        if (str == null) {
            return this;
        }
        SpanSegment segment = new SpanSegment();
        segment.text = str;
        segment.size = size;
        segment.color = color;
        segments.add(segment);
        return this;
    }

    public ClickableTextBuilder appendClickable(String str, int size, int color, View.OnClickListener listener) {
        if (str == null) {
            return this;
        }
        SpanSegment segment = new SpanSegment();
        segment.text = str;
        segment.size = size;
        segment.color = color;
        segment.clickListener = listener;
        segments.add(segment);
        return this;
    }

    public void applyTo(TextView textView) {
        StringBuilder sb = new StringBuilder();
        for (SpanSegment segment : segments) {
            sb.append(segment.text);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);

        // Running start offset. For "Agree to " (9 chars) followed by "Terms", the second
        // segment's spans cover 9 to 14.
        int position = 0;
        for (SpanSegment segment : segments) {
            if (segment.clickListener != null) {
                ClickSpan clickSpan = new ClickSpan(segment.clickListener);
                // With EXCLUSIVE_INCLUSIVE, text later inserted at the end of a span takes on that
                // span.
                ssb.setSpan(clickSpan, position, position + segment.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // -1 means no colour span, so opaque white, whose int value is -1, cannot be set
            // through this builder.
            if (segment.color != -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(segment.color);
                ssb.setSpan(foregroundColorSpan, position, position + segment.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // An AbsoluteSizeSpan built this way takes its size in pixels, not dp.
            if (segment.size > 0) {
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(segment.size);
                ssb.setSpan(absoluteSizeSpan, position, position + segment.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            position += segment.text.length();
        }

        // Without LinkMovementMethod, the ClickableSpans would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }

    public void clear() {
        segments.clear();
    }

    public static class ClickSpan extends ClickableSpan {
        public View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        // Leaves the link text unstyled (no underline, no link colour)
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
