/*
 * Inflates or wraps the calendar layout and gives typed references to its LinearLayout root and
 * four required children: two image views, a MaterialCalendarView and a bottom ConstraintLayout.
 * Both inflate overloads lead into bind, which resolves every child once and fails fast if one is
 * absent, so a constructed binding holds only non-null views. Nothing is cached, and each call
 * creates a new instance over the given view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prinenex.widget.R;

public final class CalendarViewBinding implements ViewBinding {
  /**
   * The root is stored as the concrete LinearLayout type, so bind casts its argument and throws
   * ClassCastException when the layout root is any other type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView calendarImageView;

  @NonNull
  public final ImageView calendarImageViewBg;

  @NonNull
  public final MaterialCalendarView calendarMaterCalendarWeek;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  public CalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView calendarImageView, @NonNull ImageView calendarImageViewBg,
      @NonNull MaterialCalendarView calendarMaterCalendarWeek,
      @NonNull ConstraintLayout clBottomLayout) {
    this.rootView = rootView;
    this.calendarImageView = calendarImageView;
    this.calendarImageViewBg = calendarImageViewBg;
    this.calendarMaterCalendarWeek = calendarMaterCalendarWeek;
    this.clBottomLayout = clBottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated for it, and attaching is done
    // separately below. If attachToParent is true with a null parent, addView fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.calendarImageView;
      ImageView calendarImageView = ViewBindings.findChildViewById(rootView, id);
      if (calendarImageView == null) {
        break missingId;
      }

      id = R.id.calendarImageViewBg;
      ImageView calendarImageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarImageViewBg == null) {
        break missingId;
      }

      id = R.id.calendarMaterCalendarWeek;
      MaterialCalendarView calendarMaterCalendarWeek = ViewBindings.findChildViewById(rootView, id);
      if (calendarMaterCalendarWeek == null) {
        break missingId;
      }

      id = R.id.clBottomLayout;
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded.
      return new CalendarViewBinding((LinearLayout) rootView, calendarImageView,
          calendarImageViewBg, calendarMaterCalendarWeek, clBottomLayout);
    }
    // id still holds the last id tried. For example, when calendarMaterCalendarWeek is absent it
    // is R.id.calendarMaterCalendarWeek, and getResourceName turns that into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
