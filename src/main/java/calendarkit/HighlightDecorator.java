/*
 * A decorator that makes the current date bold and tinted. shouldDecorate matches only
 * CalendarDay.today(), and decorate adds a bold style span plus a colour span.
 */
package calendarkit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.prinenex.widget.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Highlights today's number: bold, in the main blue.
 */
public class HighlightDecorator implements DayViewDecorator {
    private final int color;

    public HighlightDecorator(Context context) {
        // The colour is resolved once, from the context given here.
        color = ContextCompat.getColor(context, R.color.color_main_blue);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // today() is taken at each check rather than at construction, so the match follows the
        // current date whenever days are decorated.
        return CalendarDay.today().equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}
