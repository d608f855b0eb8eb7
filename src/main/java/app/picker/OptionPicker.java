/*
 * Shows option pickers through one shared instance: a wheel picker with up to three linked
 * columns, and a multi-select list in a bottom popup. setOptions1, setOptions2 and setOptions3
 * fill the shared column lists, and the order matters: setOptions1 clears the second and third
 * columns, and setOptions2 clears the third. showPicker joins the chosen names with commas, writes
 * the result to an optional TextView and passes it to the callback. showMultiPicker starts with
 * the names in a comma-separated value checked and returns the list of checked names on finish.
 * All state lives in the singleton, so options set for one picker remain for the next.
 */
package app.picker;

import app.callback.ValueCallback2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.prinenex.widget.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用方式：
 * 单级:
 * OptionPicker.getInstance().setOptions1(new ArrayList<String>()).showPickerSimple(context,"请选择地址",(val)->{
 *     //点击确定后返回字符串
 * });
 *
 *
 * OptionPicker.getInstance().setOptions1(options1).
 *                 setOptions2(options2).
 *                 showPickerSimple(this, "请选择地址:", (val) -> {
 *
 *                 });
 *
 *
 */
public class OptionPicker {
    /**
     * The multi-select popup created by showMultiPicker; the cancel and finish handlers dismiss
     * it.
     */
    public PickerPopup popup;
    /**
     * First-column entries, each with an index equal to its position in the list passed to
     * setOptions1.
     */
    public ArrayList<PickerItem> items = new ArrayList<>();
    /**
     * options2.get(i) holds the second-column names under first-column entry i, and
     * options3.get(i).get(j) holds the third-column names under entries i and j.
     */
    public ArrayList<ArrayList<String>> options2 = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3 = new ArrayList<>();
    public OnDismissListener dismissListener;

    public static OptionPicker instance= null;

    /**
     * Returns the one shared picker and creates it on the first call. Every caller gets the same
     * object, so options and listeners set by one caller are still set for the next.
     */
    public static OptionPicker getInstance(){
        if (instance==null){
            synchronized (OptionPicker.class){
                if(instance ==null){
                    instance = new OptionPicker();
                }
            }
        }
        return  instance;
    }

    public OptionsPickerView pickerView;

    /**
     * Called with the three selected wheel indices. A missing or out-of-range second or third
     * column is caught and left null, so it is left out of the text. Example: items [A,B],
     * options2 [[a1,a2],[b1]] and indices 1,0,0 give "B,b1"; without options2 they give "B".
     */
    private void onOptionsSelected(TextView textView, ValueCallback2 callback, int option1, int option2, int option3, View v) {
        // With no items there is no name to report, so neither the TextView nor the callback is
        // told anything.
        if (this.items.size() == 0) {
            return;
        }

        String tx = this.items.get(option1).getPickerViewText();
        String option2Str = null;
        String option3Str = null;

        try {
            option2Str = this.options2.get(option1).get(option2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            option3Str = this.options3.get(option1).get(option2).get(option3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(option2Str)){
            tx +=","+option2Str;
        }
        if(!TextUtils.isEmpty(option3Str)){
            tx +=","+option3Str;
        }
        if (textView != null) {
            textView.setText(tx);
        }

        if (callback != null) {
            callback.onValue(tx);
        }

    }


    /**
     * returnData hands the current wheel positions to the builder's select listener, which runs
     * onOptionsSelected before the picker is dismissed.
     */
    private void onSubmitClick(View v) {
            pickerView.returnData();
        pickerView.dismiss();
    }

    /**
     * 取消按钮
     */

    private void onCancelClick(ValueCallback2 callback, View v) {
        // Cancelling dismisses the picker without reporting a value and then calls onCancel.
        pickerView.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Wires the finish and cancel views of the custom single layout. A null title keeps the title
     * from the layout.
     */
    private void bindSingleLayout(String title, ValueCallback2 callback, View v) {
        TextView finishView = v.findViewById(R.id.tv_pickerView_finish);
        TextView centerTv = v.findViewById(R.id.tv_pickerView_title);
        TextView cancelView = v.findViewById(R.id.tv_pickerView_cancel);
        //标题
        if (title != null) {
            centerTv.setText(title);
        }
        finishView.setOnClickListener((view) -> this.onSubmitClick(view));

        cancelView.setOnClickListener((view) -> this.onCancelClick(callback, view));
    }

    /**
     * getPickerViewText supplies the text the wheel shows. index is the item's position from
     * setOptions1, and showPicker uses it to preselect.
     */
    public class PickerItem implements IPickerViewData {
        public int index;
        public String name;

        public PickerItem(int idx, String text) {
            this.index = idx;
            this.name = text;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
        public String getName(){
            return this.name;
        }
        public int getIndex(){
            return this.index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Forwards every dismissal of the wheel picker to dismissListener, which stays set on the
     * shared instance.
     */
    private void onDismiss2(Object o) {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    private void onPopupCancel(ValueCallback2 callback, View v) {
        popup.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * allSelectedItems is the fresh list made in bindMultiLayout; clearing it means a second tap
     * does not repeat names. Every adapter item is checked, not only the rows that were bound, and
     * an item is kept when its name maps to TRUE. Example: value "A,C", items A,B,C and a tap on B
     * give [A,B,C]. callback must be non-null here.
     */
    private void onMultiSubmit(List allSelectedItems, BaseQuickAdapter adapter, HashMap checkedMap, ValueCallback2 callback, View v) {
        allSelectedItems.clear();
        popup.dismiss();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PickerItem item = (PickerItem) adapter.getItem(i);
            // 初始值预先记为选中；其余未绑定过的条目在 checkedMap 中没有记录，视为未选中
            boolean isChecked = Boolean.TRUE.equals(checkedMap.get(item.name));
            if (isChecked) {
                allSelectedItems.add(item.name);
            }
        }
        callback.onValue(allSelectedItems);
    }

    /**
     * Runs when the popup's custom layout is inflated: it wires cancel and shows the items in a
     * one-column list. Finish gets a new result list, so the initial selection list is not
     * changed.
     */
    private void bindMultiLayout(String title, ValueCallback2 callback, Context context, List allSelectedItems, HashMap checkedMap, View v) {
        TextView finishView = v.findViewById(R.id.tv_pickerView_finish);
        TextView centerTv = v.findViewById(R.id.tv_pickerView_title);
        TextView cancelView = v.findViewById(R.id.tv_pickerView_cancel);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rcv_layout);
        if (title != null) {
            centerTv.setText(title);

        }
        // 通过设置按钮监听器
        cancelView.setOnClickListener((view) -> this.onPopupCancel(callback, view));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setBackgroundColor(Color.WHITE);
        CheckableSpinnerAdapter adapter = new CheckableSpinnerAdapter(this, R.layout.spinner_list_item, allSelectedItems, checkedMap);
        // The adapter is given the shared items list that setOptions1 last filled.
        adapter.setNewInstance(this.items);
        recyclerView.setAdapter(adapter);
        List resultItems = new ArrayList();

        finishView.setOnClickListener((view) -> this.onMultiSubmit(resultItems, adapter, checkedMap, callback, view));

    }

    /**
     * Call this after setOptions1 and setOptions2, because both of them clear options3.
     */
    public OptionPicker setOptions3(ArrayList<ArrayList<ArrayList<String>>> option3) {
        this.options3.clear();
        this.options3.addAll(option3);
        return this;
    }

    /**
     * Clears all three columns and numbers the new names from 0.
     */
    public OptionPicker setOptions1(ArrayList<String> option) {
        this.items.clear();
        this.options2.clear();
        this.options3.clear();

        for (int i = 0; i < option.size(); i++) {
            this.items.add(new PickerItem(i, option.get(i)));
        }
        return this;
    }

    /**
     * Also clears options3, so setOptions3 must come after this call.
     */
    public OptionPicker setOptions2(ArrayList<ArrayList<String>> options2) {
        this.options2.clear();
        this.options3.clear();
        this.options2.addAll(options2);

        return this;
    }


    public final void showPicker(Context context, String value, TextView textView, String title, ValueCallback2 callback) {
        pickerView = new OptionsPickerBuilder(
                context,
                (int option1, int option2, int option3, View v) -> this.onOptionsSelected(textView, callback, option1, option2, option3, v))
                .setLayoutRes(R.layout.pickerview_single_condition, (v) -> this.bindSingleLayout(title, callback, v))
                .setLineSpacingMultiplier(2.2f)
                .isAlphaGradient(true).build();

        // The number of wheels follows which lists are non-empty: items alone give one wheel,
        // items with options2 give two, and a non-empty options3 gives three. A non-empty options3
        // with an empty options2 still takes the three-list call.
        if (this.options3.size() == 0 && this.options2.size() == 0) {
            this.pickerView.setPicker(this.items);
        } else if (this.options3.size() == 0) {
            this.pickerView.setPicker(this.items, this.options2);
        } else {
            this.pickerView.setPicker(this.items, this.options2, this.options3);
        }

        // Preselects the first item whose name equals value. Only the first column is set, and
        // when no name matches the default position stays.
        if (!TextUtils.isEmpty(value)) {
            try {
                for (PickerItem item : this.items) {
                    if (item.name.equals(value)) {
                        pickerView.setSelectOptions(item.index);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.pickerView.show();
        this.pickerView.setOnDismissListener((o) -> this.onDismiss2(o));
    }

    /**
     * value must be non-null. Each comma-separated piece becomes a name that starts checked, and
     * an empty value gives a single empty piece.
     */
    public void showMultiPicker(String value, Context context, String title, ValueCallback2 callback) {
        HashMap checkedMap = new HashMap();
        String[] strings = value.split(",");
        List list = new ArrayList();
        if (strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
                checkedMap.put(strings[i], Boolean.TRUE);
            }
        }

        // No select listener is given, because results come from the custom finish button through
        // onMultiSubmit.
        popup = new PickerBuilder(context, null)
                .setCustomLayout(R.layout.layout_bottom_dialog, (v) -> this.bindMultiLayout(title, callback, context, list, checkedMap, v))
                .setLineSpacingMultiplier(2.2f)
                .setDrawAlpha(true).build();

        this.popup.show();
    }

    public interface OnDismissListener {
        //关闭监听
        void onDismiss();
    }

    public OptionPicker setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * 根据传进来的TextView赋值
     * @param context
     * @param textView
     * @param title
     * @param callback
     */
    public void showPickerWithView(Context context,TextView textView,String title, ValueCallback2 callback) {
        // An empty value skips preselection. The chosen text is written into textView and also
        // passed to the callback.
        this.showPicker(context, "", textView, title, callback);
    }
    /**
     * 用户看到的是选择值，返回也是选择值，不会往TextView赋值。
     * @param context
     * @param title
     * @param callback
     */
    public void showPickerSimple(Context context,String title, ValueCallback2 callback) {
        // Without a TextView, the joined text reaches only the callback.
        this.showPicker(context, "", null, title, callback);
    }
    /**
     * 在选取下拉的时候，默认选中的值与你所传入的值对应
     * @param context
     * @param value
     * @param title
     * @param callback
     */
    public void showPickerWithSelected(Context context,String value,String title, ValueCallback2 callback) {
        // Preselects the first-column item named value; the result reaches only the callback.
        this.showPicker(context, value, null, title, callback);
    }
}
