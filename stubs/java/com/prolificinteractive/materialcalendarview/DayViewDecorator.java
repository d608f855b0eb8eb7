/* Stand-in for Material-CalendarView 2.x, not served: decides which days it dresses and how. */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
