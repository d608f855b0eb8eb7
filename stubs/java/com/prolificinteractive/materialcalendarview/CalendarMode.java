/* Stand-in for Material-CalendarView 2.x, not served: a month page or a one-week page. */
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode { MONTHS, WEEKS }
