/*
 * Material shape drawable that paints a tooltip: a body with a marker arrow on its bottom edge and
 * one line of centered text. A factory builds it, then initAttributes reads text, text appearance,
 * colors, padding, minimum sizes and margin from the theme. Attaching a view records the view's
 * screen x and visible window frame, refreshed on each layout change. getXOffset turns these into
 * a horizontal shift that keeps the body inside the frame, while createArrowEdge shifts the arrow
 * the opposite way toward the anchor. draw applies the scale animation, that shift and a small
 * upward lift, then paints the shape and the text.
 */
package app.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.animation.AnimationUtils;

import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;

/**
 * {@code TooltipDrawable}绘制提示框的背景与文本，包括背景的尺寸计算，箭头位置，文本样式。
 * 可以通过{@code Context}静态构造，使用
 * {@link #createFromAttributes(Context, AttributeSet, int, int)}，并通过
 * {@link #setRelativeToView(View)}来关联视图。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {

    @StyleRes
    public static final int DEFAULT_STYLE = R.style.Widget_MaterialComponents_Tooltip;

    @AttrRes
    public static final int DEFAULT_STYLE_ATTR = R.attr.tooltipStyle;

    @Nullable
    public CharSequence text;

    // 内边距包含在min-width内
    public int padding;

    public int minWidth;

    public int minHeight;

    public int layoutMargin;

    /**
     * Reused buffer for getTextHeight, so measuring allocates nothing per call.
     */
    @Nullable
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    @NonNull
    public final TextDrawableHelper textHelper = new TextDrawableHelper(this);

    /**
     * Re-reads the anchor's position each time the attached view lays out again.
     */
    @NonNull
    public final View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    updateAnchor(view);
                }
            };

    @NonNull
    public final Context context;

    /**
     * Arrow size in pixels from a Material dimension; it sizes the arrow edge and the upward lift
     * in draw.
     */
    public int arrowSize;
    public final float pivotX = 0.5F;//永远处在中心
    /**
     * Vertical scale pivot as a fraction of height; setScale moves it to 1.2, below the bottom
     * edge.
     */
    public float pivotY = 0.5F;
    /**
     * Multiplies the text alpha in drawText; setScale derives it from the animation progress.
     */
    public float revealFraction = 1F;
    public float scaleX = 1F;
    public float scaleY = 1F;

    /**
     * Visible area of the anchor's window, filled by updateAnchor and read by getXOffset.
     */
    @NonNull
    public final Rect visibleFrame = new Rect();

    /**
     * Screen x of the anchor view's left edge.
     */
    public int anchorX;

    /**
     * 创建一个新的{@link TooltipDrawable}.使用
     * 这个构造函数直接构造{@link TooltipDrawable}从属性.
     *
     * @param context Context里面提供TooltipDrawable创建
     */
    @NonNull
    public static TooltipDrawable createFromAttributes(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        return createFromAttributes(context, attrs, DEFAULT_STYLE_ATTR, DEFAULT_STYLE);
    }

    /**
     * 创建一个新的{@link TooltipDrawable}. 而不需指定 {@link AttributeSet}. 使用
     * 这个构造函数直接构造{@link TooltipDrawable}从属性.
     *
     * @param context Context里面提供TooltipDrawable创建
     */
    @NonNull
    public static TooltipDrawable createFromContext(@NonNull Context context) {
        return createFromAttributes(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE);
    }

    @NonNull
    public static TooltipDrawable createFromAttributes(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // initAttributes runs only after construction because it reads the stored context and the
        // shape model the superclass sets up.
        TooltipDrawable tooltipDrawable = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
        tooltipDrawable.initAttributes(attrs, defStyleAttr, defStyleRes);
        return tooltipDrawable;
    }

    public TooltipDrawable(
            @NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // The text paint gets display density and centered alignment, so drawText can pass the
        // bounds' center x as the text's x.
        textHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    public final void initAttributes(
            @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.Tooltip, defStyleAttr, defStyleRes);

        // Read before the shape model is rebuilt, because createArrowEdge sizes the marker from
        // it.
        arrowSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_tooltip_arrowSize);

        // Re-set the shape model so that it'll take into account the updated arrowSize value
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowEdge()).build());

        setText(a.getText(R.styleable.Tooltip_android_text));

        TextAppearance textAppearance =
                MaterialResources.getTextAppearance(context, a, R.styleable.Tooltip_android_textAppearance);
        // A text color attribute replaces the resolved appearance's color; without an appearance
        // it has no effect.
        if (textAppearance != null
                && a.hasValue(R.styleable.Tooltip_android_textColor)) {
            int defaultColor = R.styleable.Tooltip_android_textColor;
            textAppearance.setTextColor(MaterialResources.getColorStateList(context, a, defaultColor));
        }

        setTextAppearance(textAppearance);

        // 默认背景色：背景色 alpha .9 与 on background 色 alpha .6 叠加
        int surfaceInverseAlpha29 = 229;
        int color = MaterialColors.getColor(context, android.R.attr.colorBackground, TooltipDrawable.class.getCanonicalName());
        color = ColorUtils.setAlphaComponent(color, surfaceInverseAlpha29);

        int surfaceOnAlpha153 = 153;
        int onSurfaceColor = MaterialColors.getColor(context, R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());
        onSurfaceColor = ColorUtils.setAlphaComponent(onSurfaceColor, surfaceOnAlpha153);
        int defaultFillColor = MaterialColors.layer(color, onSurfaceColor);

        // The backgroundTint attribute overrides the blended default, and the stroke always takes
        // colorSurface.
        setFillColor(
                ColorStateList.valueOf(
                        a.getColor(R.styleable.Tooltip_backgroundTint, defaultFillColor)));
        setStrokeColor(ColorStateList.valueOf(MaterialColors.getColor(context, R.attr.colorSurface, TooltipDrawable.class.getCanonicalName())));

        // Each dimension falls back to 0 when the attribute is absent.
        padding = a.getDimensionPixelSize(R.styleable.Tooltip_android_padding, 0);
        minWidth = a.getDimensionPixelSize(R.styleable.Tooltip_android_minWidth, 0);
        minHeight = a.getDimensionPixelSize(R.styleable.Tooltip_android_minHeight, 0);
        layoutMargin = a.getDimensionPixelSize(R.styleable.Tooltip_android_layout_margin, 0);

        a.recycle();
    }

    /**
     * 根据可见区域、锚点位置与外边距计算 X 轴偏移，使提示框不超出屏幕边界。
     *
     * @return X轴方向的偏移量，不需要偏移时为0
     */
    public final float getXOffset() {
        // Right side first: with frame right 1080, bounds right 300, anchorX 800 and margin 16,
        // the end margin is -36, so the body shifts 36 px left. Left side otherwise: with frame
        // left 0, bounds left 0, anchorX 4 and margin 16, it shifts 12 px right.
        int marginEnd = visibleFrame.right - getBounds().right - anchorX - layoutMargin;
        if (marginEnd < 0) {
            return marginEnd;
        }
        int marginStart = visibleFrame.left - getBounds().left - anchorX + layoutMargin;
        if (marginStart > 0) {
            return marginStart;
        }
        return 0F;
    }

    public final float getTextWidth() {
        if (text == null) {
            return 0F;
        }

        return textHelper.getTextWidth(text.toString());
    }

    public final float getTextHeight() {
        textHelper.getTextPaint().getFontMetrics(fontMetrics);
        // Ascent is negative, so ascent -28 and descent 8 give -10. getTextCenterY then adds 10 to
        // the center y, making the glyphs straddle the center line.
        return (fontMetrics.descent + fontMetrics.ascent) / 2F;
    }

    /**
     * 使用{@link #arrowSize}创建带偏移的{@link MarkerEdgeTreatment}
     */
    @NonNull
    public final EdgeTreatment createArrowEdge() {
        float attachXOffset = -getXOffset();
        // Bounds 200 px wide with arrowSize 10 give (200 - 14.14) / 2 = 92.93. The arrow's offset
        // is then clamped to between -92.93 and 92.93 px.
        float idealRelLeft = (float) ((getBounds().width() - (arrowSize * Math.sqrt(2D))) / 2F);

        float clampedOffset = Math.min(Math.max(attachXOffset, -idealRelLeft), idealRelLeft);
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(arrowSize), clampedOffset);
    }


    /**
     * 计算文本在给定区域内垂直居中时的基线位置。
     *
     * @param bounds 绘制区域。
     */
    public final float getTextCenterY(@NonNull Rect bounds) {
        return bounds.centerY() - getTextHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // Padding 16 and text 100 give 132; with minWidth 150 the result is 150.
        float textWidth = padding * 2 + getTextWidth();

        return (int) Math.max(textWidth, minWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        // Only text size and minHeight count here; padding is not added to the height.
        float height = textHelper.getTextPaint().getTextSize();

        return (int) Math.max(height, minHeight);
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    public int getLayoutMargin() {
        return layoutMargin;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    @Nullable
    public CharSequence getText() {
        return text;
    }

    @Nullable
    public TextAppearance getTextAppearance() {
        return textHelper.getTextAppearance();
    }

    public final void drawText(@NonNull Canvas canvas) {
        if (text == null) {
            return;
        }

        Rect bounds = getBounds();

        int xPosition = (int) bounds.centerX();
        int yPosition = (int) getTextCenterY(bounds);

        // Drawable state and the reveal alpha reach the text paint only when an appearance is set.
        if (textHelper.getTextAppearance() != null) {
            textHelper.getTextPaint().drawableState = getState();
            textHelper.updateTextPaintDrawState(context);
            textHelper.getTextPaint().setAlpha((int) (255 * revealFraction));
        }

        canvas.drawText(text, 0, text.length(), xPosition, yPosition, textHelper.getTextPaint());
    }

    public int getPadding() {
        return padding;
    }


    /**
     * 通过给定的{@code view}更新{@link TooltipDrawable}的锚点，使用 <br>
     * {@link View#getWindowVisibleDisplayFrame(Rect)} 和 {@link View#getLocationOnScreen(int[])}.
     *
     * @param view 嵌入{@link TooltipDrawable}的view.
     */
    public final void updateAnchor(@NonNull View view) {
        int[] otherViewWindowPos = new int[2];
        view.getLocationOnScreen(otherViewWindowPos);
        anchorX = otherViewWindowPos[0];
        view.getWindowVisibleDisplayFrame(visibleFrame);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();

        float translateX = getXOffset();
        // The lift equals arrowSize times (√2 − 1), so arrowSize 10 moves the drawing about 4.14
        // px up.
        float translateY = (float) -(Math.sqrt(2D) * arrowSize - arrowSize);
        canvas.scale(scaleX, scaleY, getBounds().left + getBounds().width() * pivotX, getBounds().top + getBounds().height() * pivotY);
        // The translation comes after the scale, so the shift is applied in scaled units around
        // the pivot.
        canvas.translate(translateX, translateY);
        super.draw(canvas);

        drawText(canvas);

        // restore undoes the scale and translation so later drawing on the canvas is unaffected.
        canvas.restore();
    }

    /**
     * 设置外边距，用于计算与可见区域边界之间的偏移。
     *
     * @param layoutMargin 像素表示的外边距。
     */
    public void setLayoutMargin(@Px int layoutMargin) {
        this.layoutMargin = layoutMargin;
        invalidateSelf();
    }

    /**
     * 指定内边距，即{@code TooltipDrawable}中文本与其边缘之间的距离。
     *
     * @param padding 像素表示的边距。
     */
    public void setPadding(@Px int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    /**
     * 设置最小宽度，
     *
     * @param minWidth 最小值
     */
    public void setMinWidth(@Px int minWidth) {
        // Acts as the floor in getIntrinsicWidth.
        this.minWidth = minWidth;
        invalidateSelf();
    }

    /**
     * 设置最小高度。默认为{@code 0}
     *
     * @param minHeight 低于此数值的最小高度
     */
    public void setMinHeight(@Px int minHeight) {
        // Acts as the floor in getIntrinsicHeight.
        this.minHeight = minHeight;
        invalidateSelf();
    }

    /**
     * 设置该view进入屏幕的动画缩放比例
     *
     * @param animationFraction 进度
     */
    public void setScale(@FloatRange(from = 0D, to = 1D) float animationFraction) {
        pivotY = 1.2F;
        scaleX = animationFraction;
        scaleY = animationFraction;

        // The text stays transparent until progress passes 0.19, then fades in to full alpha at 1;
        // progress 0.595 gives 0.5.
        revealFraction = AnimationUtils.lerp(0F, 1F, 0.19F, 1F, animationFraction);
        invalidateSelf();
    }

    /**
     * 使用CharSequence设置文本。
     *
     * @param text {@link CharSequence}显示。
     */
    public void setText(@Nullable CharSequence text) {
        // Compares content null-safely. Marking the width dirty makes the next getTextWidth
        // remeasure.
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            textHelper.setTextWidthDirty(true);
            invalidateSelf();
        }
    }

    /**
     * 设置text提示
     *
     * @param id String string id取决于systems locale.
     */
    public void setTextResource(@StringRes int id) {
        setText(context.getResources().getString(id));
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // 重新设置模式来考虑到updated arrow edge
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowEdge()).build());
    }

    /**
     * 与相关的{@link View}，以便调整左侧。
     */
    public void setRelativeToView(@Nullable View view) {
        if (view == null) {
            return;
        }

        // Reads the position now, then keeps it current through the layout listener until
        // detachView is called with the same view.
        updateAnchor(view);
        view.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 取消关联给定的{@code view}，不再随其布局变化更新锚点。
     */
    public void detachView(@Nullable View view) {
        if (view == null) {
            return;
        }

        view.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 关联一个文本样式
     *
     * @param textAppearance 样式。 <br>
     * 见 {@link TextAppearance}
     * 如何构造一个{@link TextAppearance}对象.
     */
    public void setTextAppearance(@Nullable TextAppearance textAppearance) {
        textHelper.setTextAppearance(textAppearance, context);
    }

    /**
     * 使用style来设置文本样式.
     */
    public void setTextAppearanceResource(@StyleRes int id) {
        setTextAppearance(new TextAppearance(context, id));
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }
}
