/*
 * Options picker popup built on the picker library's base view and configured entirely from a
 * PickerOptions. The constructor stores the options and runs setupLayout. That method inflates
 * either the library's default layout with tagged submit and cancel buttons, or the caller's
 * layout, which it hands to customListener. It then wraps the optionspicker view in a
 * WheelOptions. The setPicker methods load data into the wheels and then apply the stored indices
 * option1 to option3; the setCurrentItem methods change those indices and apply them again. The
 * submit button reports the current wheel indices to optionsSelectListener, and every click that
 * reaches onClick dismisses the popup.
 */
package app.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.List;

/**
 * 自定义布局设置
 */

public class PickerPopup<T> extends BasePickerView implements View.OnClickListener {
    public WheelOptions<T> wheelOptions;


    public static final String SUBMIT_TAG = "submit";
    public static final String CANCEL_TAG = "cancel";

    public PickerPopup(PickerOptions options) {
        super(options.context);
        // mPickerOptions must be set before setupLayout, which reads it throughout.
        this.mPickerOptions = options;
        setupLayout(mPickerOptions.context);
    }

    public final void setupLayout(Context context) {
        // These base-class setup steps run before the layout is inflated into contentContainer.
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        initEvents();

        // On the default path the layout must contain tvTitle, rv_topbar, btnSubmit and btnCancel,
        // or the setter calls below fail on null views.
        if (mPickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer);

            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rvTopBar = (RelativeLayout) findViewById(R.id.rv_topbar);
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            //确定和取消按钮
            btnSubmit.setTag(SUBMIT_TAG);
            btnCancel.setTag(CANCEL_TAG);
            // Both buttons share this listener, and their tags let onClick tell them apart.
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            //顶部标题
            btnSubmit.setText(TextUtils.isEmpty(mPickerOptions.textContentConfirm) ? context.getResources().getString(R.string.pickerview_submit) : mPickerOptions.textContentConfirm);
            btnCancel.setText(TextUtils.isEmpty(mPickerOptions.textContentCancel) ? context.getResources().getString(R.string.pickerview_cancel) : mPickerOptions.textContentCancel);
            tvTitle.setText(TextUtils.isEmpty(mPickerOptions.textContentTitle) ? "" : mPickerOptions.textContentTitle);
            //确定和取消按钮颜色
            btnSubmit.setTextColor(mPickerOptions.textColorConfirm);
            btnCancel.setTextColor(mPickerOptions.textColorCancel);
            //标题
            tvTitle.setTextColor(mPickerOptions.textColorTitle);
            //顶部背景
            rvTopBar.setBackgroundColor(mPickerOptions.bgColorTitle);
            //确定和取消文字大小
            btnSubmit.setTextSize(mPickerOptions.textSizeSubmitCancel);
            btnCancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
            //标题文字大小
            tvTitle.setTextSize(mPickerOptions.textSizeTitle);

        } else {
            // On the custom path none of the title, color or button settings are applied. The
            // listener wires its own views, as the bind methods in OptionPicker do.
            mPickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
        }
        // the wheels of the layout's options picker, which the setPicker calls fill
        wheelOptions = new WheelOptions<>(findViewById(R.id.optionspicker));

    }


    /**
     * 设置选中的item位置
     */
    public final void setCurrentItems() {
        // Passes the three stored indices to the wheels; they start as whatever the builder
        // stored.
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
        }
    }

    /**
     * Reads the current wheel indices and passes the first three, together with the base class's
     * clickView, to the select listener. A null listener means nothing is reported.
     */
    public void onSubmit() {
        if (mPickerOptions.optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            mPickerOptions.optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    /**
     * 普通选项Picker
     *
     * @param options1Items 选项1
     * @param options2Items 选项2
     * @param options3Items 选项3
     */
    public void setPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        //不联动情况下
        wheelOptions.setLinkage(false);
        // Without linkage each column is an independent list, so turning one wheel does not change
        // the others. The stored indices are applied afterwards.
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    /**
     * A single column goes through the linked path with null second and third lists.
     */
    public void setPicker(List<T> options1Items) {
        setLinkagePicker(options1Items, null, null);
    }

    /**
     * In linked mode, options2Items.get(i) lists the second column under first-column entry i; the
     * third level nests the same way.
     */
    public void setLinkagePicker(List<T> options1Items, List<List<T>> options2Items) {
        setLinkagePicker(options1Items, options2Items, null);
    }

    /**
     * 联动效果Picker
     *
     * @param options1Items 选项1
     * @param options2Items 选项2
     * @param options3Items 选项3
     */
    public void setLinkagePicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        //联动情况下
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    /**
     * Changes only the first index; the other two keep their stored values.
     */
    public void setCurrentItem(int currentItem) {
        mPickerOptions.option1 = currentItem;
        setCurrentItems();
    }

    /**
     * 选中Pair的某一项去展示
     *
     * @param option2
     * @param option3
     */
    public void setCurrentItemsPair(int option2, int option3) {
        // The first argument becomes option1 and the second becomes option2, while option3 keeps
        // its value.
        mPickerOptions.option1 = option2;
        mPickerOptions.option2 = option3;
        setCurrentItems();
    }

    public void setCurrentItemsTriple(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        setCurrentItems();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Looks up tvTitle at call time, so it does nothing when a custom layout has no such view.
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view sent here must carry a non-null String tag. The default buttons carry
        // SUBMIT_TAG or CANCEL_TAG.
        String tag = (String) v.getTag();
        if (tag.equals(SUBMIT_TAG)) {
            onSubmit();

        } else if (tag.equals(CANCEL_TAG)) {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
        }
        // The popup is dismissed after either tag, and after any other tag as well.
        dismiss();
    }

    @Override
    public boolean isDialog() {
        // Returns the isDialog value that PickerBuilder.setCancelable stored.
        return mPickerOptions.isDialog;
    }
}
