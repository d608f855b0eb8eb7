/*
 * A calendar decorator that puts a coloured dot under one chosen day. The calendar asks
 * shouldDecorate about each day, and for the matching day decorate adds a span that draws the dot
 * behind that day's text. Colour, radius and offset are fixed when the decorator is built.
 */
package calendarkit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks one day with a coloured dot of the given radius (px), drawn offset (px) below the day's
 * text baseline.
 */
public class EventSpan implements DayViewDecorator {
    private final CalendarDay date;
    private final int color;
    private final float radius;
    private final float offset;

    public EventSpan(CalendarDay date, int color, float radius, float offset) {
        this.date = date;
        this.color = color;
        this.radius = radius;
        this.offset = offset;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay equality compares the date, so only the day given to the constructor gets
        // the dot.
        return date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                       int bottom, CharSequence text, int start, int end, int lineNumber) {
                // The Paint is the one the day's text is drawn with, so its colour is restored
                // after the dot to keep the number's own colour.
                int old = paint.getColor();
                paint.setColor(color);
                // For example, left 0, right 40, baseline 30 and offset 8 put the centre at (20,
                // 38).
                canvas.drawCircle((left + right) / 2f, baseline + offset, radius, paint);
                paint.setColor(old);
            }
        });
    }
}
