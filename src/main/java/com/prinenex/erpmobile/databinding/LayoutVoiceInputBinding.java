/*
 * Binds the voice-input layout: a LinearLayout root holding a text view and a VoiceWaveView.
 * inflate loads R.layout.layout_voice_input and passes the root to bind, which finds both children
 * and builds the binding, or throws an exception naming the first missing one.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.voicewaveview.VoiceWaveView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVoiceInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadTitleRequest;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  private LayoutVoiceInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoadTitleRequest, @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.tvLoadTitleRequest = tvLoadTitleRequest;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; addView below attaches it only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The field tvLoadTitleRequest is looked up by the id tv_load_title_request, so renaming
      // either one in the layout must be matched here.
      id = R.id.tv_load_title_request;
      TextView tvLoadTitleRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTitleRequest == null) {
        break missingId;
      }

      // Checked second, so if both views are missing the reported id is tv_load_title_request.
      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // Both children were found to reach here; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LayoutVoiceInputBinding((LinearLayout) rootView, tvLoadTitleRequest,
          voiceWaveView);
    }
    // Builds the exception text from the failing id's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
