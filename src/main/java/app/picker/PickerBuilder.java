package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import d.l_2;

import q5.e_2;

/**
 * Fluent setters that write straight into one shared options object. build passes that same object
 * to the popup without copying it.
 */
public class PickerBuilder {
    public p5.a_2 options;

    //Required
    public PickerBuilder(Context context, e_2 listener) {
        // Context and listener are required. The listener may be null, and PickerPopup.onSubmit
        // then does nothing.
        options = new p5.a_2(1);
        options.Q = context;
        options.a = listener;
    }

    public PickerBuilder setTextColors(int textColorOut, int textColorCenter, int dividerColor) {
        options.m = textColorOut;
        options.n = textColorCenter;
        options.o = dividerColor;
        return this;
    }

    public PickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.p = cyclic1;
        options.q = cyclic2;
        options.r = cyclic3;
        return this;
    }

    public PickerBuilder setLabels(String label1, String label2, String label3) {
        options.g = label1;
        options.h = label2;
        options.i = label3;
        return this;
    }

    public PickerBuilder setCustomLayout(int customLayout, q5.a_2 customListener) {
        // With a non-null customListener, the popup hands the inflated layout to it. With null,
        // the layout must contain the default title, top-bar, submit and cancel views.
        options.N = customLayout;
        options.f = customListener;
        return this;
    }

    public PickerBuilder setStartEnd(int start, int end) {
        // j, k and l are the three indices that PickerPopup.setCurrentItems passes on.
        options.j = start;
        options.k = end;
        return this;
    }

    public PickerBuilder setStartEndDefault(int start, int end, int defItem) {
        options.j = start;
        options.k = end;
        options.l = defItem;
        return this;
    }

    public PickerBuilder setSubmitColor(int textColorSubmit) {
        options.U = textColorSubmit;
        return this;
    }

    public PickerBuilder setSubmitText(String textContentSubmit) {
        options.R_2 = textContentSubmit;
        return this;
    }

    public PickerBuilder setContentTextSize(int textSizeContent) {
        options.d0 = textSizeContent;
        return this;
    }

    public PickerBuilder setDecorationColor(@l_2 int bgColorWheel) {
        options.c0 = bgColorWheel;
        return this;
    }

    public PickerBuilder setTopBarBgColor(int bgColorTopbar) {
        options.Y = bgColorTopbar;
        return this;
    }

    public PickerBuilder setTitleColor(int textColorTitle) {
        options.W = textColorTitle;
        return this;
    }

    public PickerBuilder setTitleTextSize(int textSizeTitle) {
        options.a0 = textSizeTitle;
        return this;
    }

    public PickerBuilder setTitleText(String textContentTitle) {
        options.T = textContentTitle;
        return this;
    }

    public PickerBuilder setTypeface(Typeface font) {
        options.k0 = font;
        return this;
    }

    public PickerBuilder setCancelClickListener(View.OnClickListener cancelListener) {
        options.c = cancelListener;
        return this;
    }

    public <T> PickerPopup<T> build() {
        // Every popup built from this builder shares its options object.
        return new PickerPopup<>(options);
    }

    public PickerBuilder setCancelOutside(boolean cancelable) {
        // This writes n0. setCancelable writes h0, the value PickerPopup.q returns.
        options.n0 = cancelable;
        return this;
    }

    public PickerBuilder setCenterLabel(boolean isCenterLabel) {
        options.j0 = isCenterLabel;
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        options.h0 = cancelable;
        return this;
    }

    public PickerBuilder setTextCenter(boolean textCenter) {
        options.s = textCenter;
        return this;
    }

    @Deprecated
    public PickerBuilder setItemSpacing(int itemSpacing) {
        // This writes the same field as setLineSpacing, so whichever of the two is called last
        // wins.
        options.f0 = itemSpacing;
        return this;
    }

    public PickerBuilder setCenterTextColor(int textColorCenter) {
        // This field is separate from the centre colour passed to setTextColors.
        options.X = textColorCenter;
        return this;
    }

    public PickerBuilder setCancelColor(int textColorCancel) {
        options.V = textColorCancel;
        return this;
    }

    public PickerBuilder setCancelText(String textContentCancel) {
        options.S = textContentCancel;
        return this;
    }

    public PickerBuilder setContentBgColor(int bgColorWheel) {
        options.b0 = bgColorWheel;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        options.O = decorView;
        return this;
    }

    public PickerBuilder setDividerRes(@l_2 int dividerRes) {
        options.e0 = dividerRes;
        return this;
    }

    public PickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.l0 = dividerType;
        return this;
    }

    public PickerBuilder setDividerWidth(int dividerWidth) {
        options.m0 = dividerWidth;
        return this;
    }

    public PickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.g0 = lineSpacingMultiplier;
        return this;
    }

    public PickerBuilder setTimeSelectListener(q5.d_2 listener) {
        options.e = listener;
        return this;
    }

    public PickerBuilder setDrawAlpha(boolean drawAlpha) {
        options.i0 = drawAlpha;
        return this;
    }

    public PickerBuilder setLineSpacing(int lineSpacingDp) {
        options.f0 = lineSpacingDp;
        return this;
    }

    public PickerBuilder setSelectedIndex(int selectIndex) {
        // This writes the same field as the start index in setStartEnd and setStartEndDefault.
        options.j = selectIndex;
        return this;
    }

    public PickerBuilder setTextSize(int textSizeSp) {
        options.Z = textSizeSp;
        return this;
    }
}
