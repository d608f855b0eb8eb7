/*
 * Stand-in for Material-CalendarView 2.x (com.prolificinteractive.materialcalendarview), not served
 * (only the pre-AndroidX 1.4.3 is): a month or one-week page of day cells with a top bar and
 * weekday labels, horizontal swipe (or the bar's arrows) to page, tap to select, a min/max range,
 * and decorators that set a cell's background, selection drawable and text spans.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    private final LinearLayout topBar;
    private final TextView title;
    private final LinearLayout weekDays;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final GestureDetector swipe;
    /**
     * Weeks start on Sunday until changed, where the library takes the default first day of week
     * from the device locale.
     */
    private State state = new State(CalendarMode.MONTHS, DayOfWeek.SUNDAY, true, null, null);
    private LocalDate current = CalendarDay.today().getDate();
    private CalendarDay selected;
    private int tileWidth = -1;
    private int tileHeight;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only LinearLayout, so the library's mcv_ XML attributes, such as tile size,
     * selection colour and first day of week, have no effect here.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tileHeight = dp(44);
        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("◀", -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        topBar.addView(prev);
        topBar.addView(title, new LayoutParams(0, dp(44), 1));
        topBar.addView(arrow("▶", 1));
        weekDays = new LinearLayout(context);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    page(vx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        render();
    }

    private TextView arrow(String text, final int step) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setOnClickListener(x -> page(step));
        v.setLayoutParams(new LayoutParams(dp(44), dp(44)));
        return v;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipe.onTouchEvent(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private LocalDate pageStart(LocalDate date) {
        if (state.mode == CalendarMode.WEEKS) {
            return date.with(TemporalAdjusters.previousOrSame(state.firstDayOfWeek));
        }
        return date.withDayOfMonth(1);
    }

    private void page(int step) {
        LocalDate start = pageStart(current);
        LocalDate next = state.mode == CalendarMode.WEEKS ? start.plusWeeks(step) : start.plusMonths(step);
        LocalDate last = state.mode == CalendarMode.WEEKS ? next.plusDays(6) : next.plusMonths(1).minusDays(1);
        if (state.min != null && last.isBefore(state.min.getDate())) {
            return;
        }
        if (state.max != null && next.isAfter(state.max.getDate())) {
            return;
        }
        current = next;
        render();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(next));
        }
    }

    private boolean enabled(LocalDate d) {
        return (state.min == null || !d.isBefore(state.min.getDate()))
                && (state.max == null || !d.isAfter(state.max.getDate()));
    }

    private void render() {
        LocalDate start = pageStart(current);
        // The title is the page's first date as year, a dash and month number, so a page starting
        // in the third month ends in "- 3", where the library's default title spells out the month
        // name with the year.
        title.setText(start.getYear() + " - " + start.getMonthValue());
        weekDays.removeAllViews();
        weekDays.setVisibility(state.showWeekDays ? VISIBLE : GONE);
        for (int i = 0; i < 7; i++) {
            TextView label = cell();
            label.setText(state.firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            label.setTextColor(Color.GRAY);
            weekDays.addView(label, cellParams(dp(28)));
        }
        grid.removeAllViews();
        LocalDate first = start.with(TemporalAdjusters.previousOrSame(state.firstDayOfWeek));
        int rows = 1;
        if (state.mode == CalendarMode.MONTHS) {
            LocalDate end = start.plusMonths(1).minusDays(1);
            // Only weeks that touch the month are drawn: a 28-day month starting on the first
            // weekday gives (27 / 7) + 1 = 4 rows, while the library's month page keeps six rows
            // unless dynamic height is turned on.
            rows = (int) ((end.toEpochDay() - first.toEpochDay()) / 7) + 1;
        }
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                row.addView(dayCell(first.plusDays(r * 7L + c), start), cellParams(tileHeight));
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView cell() {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        return v;
    }

    private LayoutParams cellParams(int height) {
        return tileWidth > 0 ? new LayoutParams(tileWidth, height) : new LayoutParams(0, height, 1);
    }

    private TextView dayCell(final LocalDate date, LocalDate pageStart) {
        final CalendarDay day = CalendarDay.from(date);
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator d : decorators) {
            if (d.shouldDecorate(day)) {
                d.decorate(facade);
            }
        }
        TextView v = cell();
        SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v.setText(text);
        boolean inPage = state.mode == CalendarMode.WEEKS || date.getMonthValue() == pageStart.getMonthValue();
        boolean on = enabled(date);
        v.setTextColor(!on ? Color.LTGRAY : inPage ? Color.BLACK : Color.GRAY);
        Drawable bg = facade.background;
        if (day.equals(selected)) {
            bg = facade.selection != null ? facade.selection : defaultSelection();
            v.setTextColor(Color.WHITE);
        }
        if (bg != null) {
            Drawable.ConstantState cs = bg.getConstantState();
            v.setBackground(cs != null ? cs.newDrawable(getResources()).mutate() : bg);
        }
        v.setEnabled(on);
        v.setOnClickListener(x -> {
            selected = day;
            render();
            if (dateListener != null) {
                dateListener.onDateSelected(this, day, true);
            }
        });
        return v;
    }

    private Drawable defaultSelection() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1E6FD9);
        return circle;
    }

    public State state() {
        return state;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void setSelectedDate(CalendarDay day) {
        selected = day;
        if (day != null) {
            current = day.getDate();
        }
        render();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (select) {
            setSelectedDate(day);
        } else if (day != null && day.equals(selected)) {
            clearSelection();
        }
    }

    public void clearSelection() {
        selected = null;
        render();
    }

    /** The first day of the page on screen. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(pageStart(current));
    }

    /**
     * useSmoothScroll is ignored and the page jumps at once, unlike the library, which hands it to
     * its pager to animate the move.
     */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day != null) {
            current = day.getDate();
            render();
        }
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void addDecorators(Collection<? extends DayViewDecorator> list) {
        decorators.addAll(list);
        render();
    }

    public void addDecorators(DayViewDecorator... list) {
        addDecorators(Arrays.asList(list));
    }

    public void invalidateDecorators() {
        render();
    }

    /** A size below 0 keeps the current tile width and height. */
    public void setTileSize(int size) {
        if (size > 0) {
            tileWidth = size;
            tileHeight = size;
            render();
        }
    }

    public void setTileWidthDp(int dp) {
        tileWidth = dp(dp);
        render();
    }

    public void setTileHeightDp(int dp) {
        tileHeight = dp(dp);
        render();
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public class State {
        final CalendarMode mode;
        final DayOfWeek firstDayOfWeek;
        final boolean showWeekDays;
        final CalendarDay min;
        final CalendarDay max;

        State(CalendarMode mode, DayOfWeek firstDayOfWeek, boolean showWeekDays, CalendarDay min, CalendarDay max) {
            this.mode = mode;
            this.firstDayOfWeek = firstDayOfWeek;
            this.showWeekDays = showWeekDays;
            this.min = min;
            this.max = max;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarMode mode;
        private DayOfWeek firstDayOfWeek;
        private boolean showWeekDays;
        private CalendarDay min;
        private CalendarDay max;

        StateBuilder(State from) {
            mode = from.mode;
            firstDayOfWeek = from.firstDayOfWeek;
            showWeekDays = from.showWeekDays;
            min = from.min;
            max = from.max;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            this.mode = mode;
            return this;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setShowWeekDays(boolean show) {
            showWeekDays = show;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            if (selected != null && state.mode != mode) {
                current = selected.getDate();
            }
            state = new State(mode, firstDayOfWeek, showWeekDays, min, max);
            render();
        }
    }
}
