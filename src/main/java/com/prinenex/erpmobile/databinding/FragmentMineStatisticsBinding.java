/*
 * Gives typed access to the nine required child views of the fragment_mine_statistics layout: the
 * profile card, a switch row, a day/month radio group with its two buttons, and a pager. inflate
 * creates the layout and delegates to bind, which checks each id in declaration order and builds
 * the object only when all are present. If one is missing, it throws a NullPointerException
 * carrying that id's resource name. The binding does not connect the radio group to the pager, so
 * switching pages on a date choice is done by the caller.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prinenex.erpmobile.R;

public final class FragmentMineStatisticsBinding implements ViewBinding {
  /**
   * Private root, typed as ConstraintLayout because bind casts to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Declared and looked up as a TextView, so the view with this id must be a TextView or a
   * subclass; any other class throws ClassCastException in bind.
   */
  @NonNull
  public final TextView ivSwitchOther;

  @NonNull
  public final LinearLayout llSwitchOther;

  @NonNull
  public final CardView mineCardView;

  @NonNull
  public final ViewPager2 mineStatisticsPager;

  @NonNull
  public final RadioButton rbDays;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioGroup rgDate;

  @NonNull
  public final TextView tvStaffName;

  /**
   * Private constructor reached only from bind, after all nine lookups returned non-null.
   */
  private FragmentMineStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView ivSwitchOther,
      @NonNull LinearLayout llSwitchOther, @NonNull CardView mineCardView,
      @NonNull ViewPager2 mineStatisticsPager, @NonNull RadioButton rbDays,
      @NonNull RadioButton rbMonth, @NonNull RadioGroup rgDate, @NonNull TextView tvStaffName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSwitchOther = ivSwitchOther;
    this.llSwitchOther = llSwitchOther;
    this.mineCardView = mineCardView;
    this.mineStatisticsPager = mineStatisticsPager;
    this.rbDays = rbDays;
    this.rbMonth = rbMonth;
    this.rgDate = rgDate;
    this.tvStaffName = tvStaffName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the root's layout_ attributes are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; attachment is the explicit addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_mine_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any lookup leaves id set to the view that was not found, which the code after
    // this block uses for the message.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSwitchOther;
      TextView ivSwitchOther = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOther == null) {
        break missingId;
      }

      id = R.id.llSwitchOther;
      LinearLayout llSwitchOther = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchOther == null) {
        break missingId;
      }

      id = R.id.mineCardView;
      CardView mineCardView = ViewBindings.findChildViewById(rootView, id);
      if (mineCardView == null) {
        break missingId;
      }

      id = R.id.mineStatisticsPager;
      ViewPager2 mineStatisticsPager = ViewBindings.findChildViewById(rootView, id);
      if (mineStatisticsPager == null) {
        break missingId;
      }

      id = R.id.rbDays;
      RadioButton rbDays = ViewBindings.findChildViewById(rootView, id);
      if (rbDays == null) {
        break missingId;
      }

      id = R.id.rbMonth;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.rgDate;
      RadioGroup rgDate = ViewBindings.findChildViewById(rootView, id);
      if (rgDate == null) {
        break missingId;
      }

      id = R.id.tvStaffName;
      TextView tvStaffName = ViewBindings.findChildViewById(rootView, id);
      if (tvStaffName == null) {
        break missingId;
      }

      // All nine locals are non-null here; a root that is not a ConstraintLayout fails this cast
      // with ClassCastException.
      return new FragmentMineStatisticsBinding((ConstraintLayout) rootView, ivAvatar, ivSwitchOther,
          llSwitchOther, mineCardView, mineStatisticsPager, rbDays, rbMonth, rgDate, tvStaffName);
    }
    // For example, if rbMonth is missing, the first six lookups pass, id holds R.id.rbMonth, and
    // the exception message ends with id/rbMonth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
