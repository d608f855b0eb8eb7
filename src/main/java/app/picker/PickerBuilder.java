/*
 * Collects settings into a PickerOptions of the options-picker type and builds a PickerPopup from
 * it. Each setter writes one or a few fields and returns the builder, so calls can be chained.
 * Nothing is checked at this stage. build passes this same PickerOptions object to the popup,
 * which reads the values and whose setCurrentItem methods write indices back into it. Only the
 * context and the select listener are taken by the constructor; with a null listener, submit
 * reports nothing.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerBuilder {
    /**
     * Every popup built from this builder receives this one object, so popups built from the same
     * builder share their settings.
     */
    public PickerOptions options;

    //Required
    public PickerBuilder(Context context, OnOptionsSelectListener listener) {
        // The options-picker type is fixed here; this builder sets no other type.
        options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        options.context = context;
        options.optionsSelectListener = listener;
    }

    /**
     * Sets the colors of the items off the center line, of the centered item and of the divider
     * lines.
     */
    public PickerBuilder setTextColors(int textColorOut, int textColorCenter, int dividerColor) {
        options.textColorOut = textColorOut;
        options.textColorCenter = textColorCenter;
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * Sets one wrap-around flag for each of the three wheels.
     */
    public PickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.cyclic1 = cyclic1;
        options.cyclic2 = cyclic2;
        options.cyclic3 = cyclic3;
        return this;
    }

    /**
     * Sets one unit label for each of the three wheels.
     */
    public PickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        options.label2 = label2;
        options.label3 = label3;
        return this;
    }

    /**
     * With a non-null customListener, PickerPopup inflates customLayout and passes the view to the
     * listener, instead of setting up its own title and buttons.
     */
    public PickerBuilder setCustomLayout(int customLayout, CustomListener customListener) {
        options.layoutRes = customLayout;
        options.customListener = customListener;
        return this;
    }

    public PickerBuilder setStartEnd(int start, int end) {
        // option1, option2 and option3 are the three indices that PickerPopup.setCurrentItems passes on.
        options.option1 = start;
        options.option2 = end;
        return this;
    }

    /**
     * Sets all three starting indices. Example: (2, 0, 1) selects the third, first and second
     * entries of the three wheels.
     */
    public PickerBuilder setStartEndDefault(int start, int end, int defItem) {
        options.option1 = start;
        options.option2 = end;
        options.option3 = defItem;
        return this;
    }

    /**
     * Applies only to the default layout, as do the submit and cancel text settings.
     */
    public PickerBuilder setSubmitColor(int textColorSubmit) {
        options.textColorConfirm = textColorSubmit;
        return this;
    }

    /**
     * An empty submit text falls back to the library's submit string resource.
     */
    public PickerBuilder setSubmitText(String textContentSubmit) {
        options.textContentConfirm = textContentSubmit;
        return this;
    }

    public PickerBuilder setContentTextSize(int textSizeContent) {
        options.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * Writes outSideColor; the background of the wheel itself is set by setContentBgColor.
     */
    public PickerBuilder setDecorationColor(@ColorInt int bgColorWheel) {
        options.outSideColor = bgColorWheel;
        return this;
    }

    /**
     * The top bar and title settings are applied only when no customLayout listener is set.
     */
    public PickerBuilder setTopBarBgColor(int bgColorTopbar) {
        options.bgColorTitle = bgColorTopbar;
        return this;
    }

    public PickerBuilder setTitleColor(int textColorTitle) {
        options.textColorTitle = textColorTitle;
        return this;
    }

    public PickerBuilder setTitleTextSize(int textSizeTitle) {
        options.textSizeTitle = textSizeTitle;
        return this;
    }

    public PickerBuilder setTitleText(String textContentTitle) {
        options.textContentTitle = textContentTitle;
        return this;
    }

    public PickerBuilder setTypeface(Typeface font) {
        options.font = font;
        return this;
    }

    /**
     * PickerPopup calls this listener when the cancel-tagged button is clicked, just before it
     * dismisses.
     */
    public PickerBuilder setCancelClickListener(View.OnClickListener cancelListener) {
        options.cancelListener = cancelListener;
        return this;
    }

    /**
     * setupLayout runs inside the PickerPopup constructor, so layout settings must be made before
     * build.
     */
    public <T> PickerPopup<T> build() {
        return new PickerPopup<>(options);
    }

    public PickerBuilder setCancelOutside(boolean cancelable) {
        // This writes cancelable. setCancelable writes isDialog, the value PickerPopup.isDialog returns.
        options.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setCenterLabel(boolean isCenterLabel) {
        options.isCenterLabel = isCenterLabel;
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        options.isDialog = cancelable;
        return this;
    }

    public PickerBuilder setTextCenter(boolean textCenter) {
        options.textCenter = textCenter;
        return this;
    }

    /**
     * Writes the same field as setLineSpacing.
     */
    @Deprecated
    public PickerBuilder setItemSpacing(int itemSpacing) {
        options.lineSpacing = itemSpacing;
        return this;
    }

    public PickerBuilder setCenterTextColor(int textColorCenter) {
        options.textColorCenterItem = textColorCenter;
        return this;
    }

    public PickerBuilder setCancelColor(int textColorCancel) {
        options.textColorCancel = textColorCancel;
        return this;
    }

    public PickerBuilder setCancelText(String textContentCancel) {
        options.textContentCancel = textContentCancel;
        return this;
    }

    public PickerBuilder setContentBgColor(int bgColorWheel) {
        options.bgColorWheel = bgColorWheel;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public PickerBuilder setDividerRes(@ColorInt int dividerRes) {
        options.dividerRes = dividerRes;
        return this;
    }

    public PickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.dividerType = dividerType;
        return this;
    }

    public PickerBuilder setDividerWidth(int dividerWidth) {
        options.dividerWidth = dividerWidth;
        return this;
    }

    public PickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public PickerBuilder setTimeSelectListener(OnTimeSelectListener listener) {
        options.timeSelectListener = listener;
        return this;
    }

    public PickerBuilder setDrawAlpha(boolean drawAlpha) {
        options.isAlphaGradient = drawAlpha;
        return this;
    }

    public PickerBuilder setLineSpacing(int lineSpacingDp) {
        options.lineSpacing = lineSpacingDp;
        return this;
    }

    /**
     * Sets only option1; option2 and option3 keep their earlier values.
     */
    public PickerBuilder setSelectedIndex(int selectIndex) {
        options.option1 = selectIndex;
        return this;
    }

    /**
     * Sets the text size of the submit and cancel buttons, not of the wheel items.
     */
    public PickerBuilder setTextSize(int textSizeSp) {
        options.textSizeSubmitCancel = textSizeSp;
        return this;
    }
}
