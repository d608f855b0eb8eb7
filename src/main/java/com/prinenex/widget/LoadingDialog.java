/*
 * Builds, but does not show, a dialog that cannot be cancelled, whose layout holds a spinning
 * image and an optional message.
 */
package com.prinenex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Modal "loading" dialog: a turning image over the given text (layout progress_dialog).
 */
public class LoadingDialog {

    public static Dialog create(Context context, String desc) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        ImageView img = view.findViewById(R.id.img);
        TextView tip = view.findViewById(R.id.tipTextView);
        tip.setText(desc);
        // A null or empty description hides the text, leaving only the image.
        tip.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        // One turn per second about the image centre, repeated forever; the linear interpolator
        // keeps the speed even, so there is no slowdown at each turn.
        turn.setInterpolator(new LinearInterpolator());
        img.startAnimation(turn);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Neither Back nor a touch outside closes it, so the caller has to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
