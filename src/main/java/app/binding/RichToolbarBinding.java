/*
 * Binds the rich-text toolbar layout, exposing its LinearLayout root and twenty-five required
 * children: eighteen ImageViews, three TextViews, one LinearLayout and three RelativeLayouts.
 * inflate creates the tree and bind walks the ids one by one, stopping at the first miss, so a
 * partly built binding is never returned. The constructor takes the views by position, so the
 * argument order in bind must match the parameter order exactly. Because many arguments share the
 * ImageView type, a swapped pair would still compile.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class RichToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Every field mirrors a constructor parameter one to one and is never reassigned after
   * construction.
   */
  @NonNull
  public final ImageView ivAppendix;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final ImageView ivBlue;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivBoldBlue;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCharacters;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivColorBack;

  @NonNull
  public final ImageView ivColorBlue;

  @NonNull
  public final ImageView ivGray;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final ImageView ivSizeBack;

  @NonNull
  public final ImageView ivSizeBlue;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Typed as LinearLayout, unlike rlSize and the two bars. The view with id rl_color must be a
   * LinearLayout, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlColor;

  @NonNull
  public final RelativeLayout rlSize;

  /**
   * secondBar and topBar are typed RelativeLayout, so the layout must declare that type for the
   * ids second_bar and top_bar.
   */
  @NonNull
  public final RelativeLayout secondBar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvSizeBig;

  @NonNull
  public final TextView tvSizeNormal;

  @NonNull
  public final TextView tvSizeSmall;

  /**
   * Takes twenty-six parameters: the root first, then the children in the same order as the fields
   * and the lookups in bind.
   */
  public RichToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppendix,
      @NonNull ImageView ivBack, @NonNull ImageView ivBlack, @NonNull ImageView ivBlue,
      @NonNull ImageView ivBold, @NonNull ImageView ivBoldBlue, @NonNull ImageView ivCamera,
      @NonNull ImageView ivCharacters, @NonNull ImageView ivColor, @NonNull ImageView ivColorBack,
      @NonNull ImageView ivColorBlue, @NonNull ImageView ivGray, @NonNull ImageView ivPicture,
      @NonNull ImageView ivRed, @NonNull ImageView ivSize, @NonNull ImageView ivSizeBack,
      @NonNull ImageView ivSizeBlue, @NonNull ImageView ivVoice, @NonNull LinearLayout rlColor,
      @NonNull RelativeLayout rlSize, @NonNull RelativeLayout secondBar,
      @NonNull RelativeLayout topBar, @NonNull TextView tvSizeBig, @NonNull TextView tvSizeNormal,
      @NonNull TextView tvSizeSmall) {
    this.rootView = rootView;
    this.ivAppendix = ivAppendix;
    this.ivBack = ivBack;
    this.ivBlack = ivBlack;
    this.ivBlue = ivBlue;
    this.ivBold = ivBold;
    this.ivBoldBlue = ivBoldBlue;
    this.ivCamera = ivCamera;
    this.ivCharacters = ivCharacters;
    this.ivColor = ivColor;
    this.ivColorBack = ivColorBack;
    this.ivColorBlue = ivColorBlue;
    this.ivGray = ivGray;
    this.ivPicture = ivPicture;
    this.ivRed = ivRed;
    this.ivSize = ivSize;
    this.ivSizeBack = ivSizeBack;
    this.ivSizeBlue = ivSizeBlue;
    this.ivVoice = ivVoice;
    this.rlColor = rlColor;
    this.rlSize = rlSize;
    this.secondBar = secondBar;
    this.topBar = topBar;
    this.tvSizeBig = tvSizeBig;
    this.tvSizeNormal = tvSizeNormal;
    this.tvSizeSmall = tvSizeSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params. When attachToParent is true, parent must
    // be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_rich_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and that order decides which id is named
      // when several are missing. For example, if both iv_back and iv_voice are absent, iv_back is
      // reported.
      id = R.id.iv_appendix;
      ImageView ivAppendix = ViewBindings.findChildViewById(rootView, id);
      if (ivAppendix == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_black;
      ImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.iv_blue;
      ImageView ivBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.iv_bold;
      ImageView ivBold = ViewBindings.findChildViewById(rootView, id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.iv_bold_blue;
      ImageView ivBoldBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBoldBlue == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_characters;
      ImageView ivCharacters = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacters == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_color_back;
      ImageView ivColorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivColorBack == null) {
        break missingId;
      }

      id = R.id.iv_color_blue;
      ImageView ivColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivColorBlue == null) {
        break missingId;
      }

      id = R.id.iv_gray;
      ImageView ivGray = ViewBindings.findChildViewById(rootView, id);
      if (ivGray == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_red;
      ImageView ivRed = ViewBindings.findChildViewById(rootView, id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.iv_size_back;
      ImageView ivSizeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeBack == null) {
        break missingId;
      }

      id = R.id.iv_size_blue;
      ImageView ivSizeBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeBlue == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // rl_color is fetched as a LinearLayout, while rl_size below is a RelativeLayout. A view of
      // the wrong type throws ClassCastException here rather than taking the missing-id path.
      id = R.id.rl_color;
      LinearLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.rl_size;
      RelativeLayout rlSize = ViewBindings.findChildViewById(rootView, id);
      if (rlSize == null) {
        break missingId;
      }

      // Both bars are required like every other child, so a layout without either one cannot be
      // bound.
      id = R.id.second_bar;
      RelativeLayout secondBar = ViewBindings.findChildViewById(rootView, id);
      if (secondBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The three size labels are checked last. If tv_size_big is missing, the twenty-two lookups
      // before it have all succeeded.
      id = R.id.tv_size_big;
      TextView tvSizeBig = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeBig == null) {
        break missingId;
      }

      id = R.id.tv_size_normal;
      TextView tvSizeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNormal == null) {
        break missingId;
      }

      id = R.id.tv_size_small;
      TextView tvSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeSmall == null) {
        break missingId;
      }

      // All twenty-five children are non-null here. The root cast to LinearLayout throws
      // ClassCastException if the layout root is another type.
      return new RichToolbarBinding((LinearLayout) rootView, ivAppendix, ivBack, ivBlack, ivBlue,
          ivBold, ivBoldBlue, ivCamera, ivCharacters, ivColor, ivColorBack, ivColorBlue, ivGray,
          ivPicture, ivRed, ivSize, ivSizeBack, ivSizeBlue, ivVoice, rlColor, rlSize, secondBar,
          topBar, tvSizeBig, tvSizeNormal, tvSizeSmall);
    }
    // For example, a layout without iv_camera leaves id at R.id.iv_camera after six successful
    // lookups, and that id's full resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
