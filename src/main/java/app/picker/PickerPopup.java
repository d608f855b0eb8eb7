package app.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

import java.util.List;

/**
 * 自定义布局设置
 */

public class PickerPopup<T> extends s5.a_2 implements View.OnClickListener {
    public s5.d_2<T> wheelOptions;


    public static final String SUBMIT_TAG = "submit";
    public static final String CANCEL_TAG = "cancel";

    public PickerPopup(p5.a_2 options) {
        super(options.Q);
        // e must be assigned before setupLayout, which reads every option from it.
        this.e = options;
        setupLayout(e.Q);
    }

    public final void setupLayout(Context context) {
        t();
        p();
        n();
        o();

        // With no custom-layout listener, the default views are wired here. The tags set on the
        // buttons are what onClick dispatches on.
        if (e.f == null) {
            LayoutInflater.from(context).inflate(e.N, b);

            TextView tvTitle = (TextView) i(R.id.tvTitle);
            RelativeLayout rvTopBar = (RelativeLayout) i(R.id.rv_topbar);
            Button btnSubmit = (Button) i(R.id.btnSubmit);
            Button btnCancel = (Button) i(R.id.btnCancel);
            //确定和取消按钮
            btnSubmit.setTag(SUBMIT_TAG);
            btnCancel.setTag(CANCEL_TAG);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            //顶部标题
            btnSubmit.setText(TextUtils.isEmpty(e.R_2) ? context.getResources().getString(R.string.pickerview_submit) : e.R_2);
            // An empty submit or cancel text falls back to the library string. An empty title
            // shows blank.
            btnCancel.setText(TextUtils.isEmpty(e.S) ? context.getResources().getString(R.string.pickerview_cancel) : e.S);
            tvTitle.setText(TextUtils.isEmpty(e.T) ? "" : e.T);
            //确定和取消按钮颜色
            btnSubmit.setTextColor(e.U);
            btnCancel.setTextColor(e.V);
            //标题
            tvTitle.setTextColor(e.W);
            //顶部背景
            rvTopBar.setBackgroundColor(e.Y);
            //确定和取消文字大小
            btnSubmit.setTextSize(e.Z);
            btnCancel.setTextSize(e.Z);
            //标题文字大小
            tvTitle.setTextSize(e.a0);

        } else {
            e.f.customLayout(LayoutInflater.from(context).inflate(e.N, b));
        }

    }


    /**
     * 设置选中的item位置
     */
    public final void setCurrentItems() {
        if (wheelOptions != null) {
            // This does nothing until wheelOptions has been assigned.
            wheelOptions.n(e.j, e.k, e.l);
        }
    }

    public void onSubmit() {
        if (e.a != null) {
            // The first three entries of the returned array are read, so it must hold at least
            // three.
            int[] optionsCurrentItems = wheelOptions.i();
            e.a.a(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], m);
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
        wheelOptions.w(false);
        wheelOptions.x(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    public void setPicker(List<T> options1Items) {
        setLinkagePicker(options1Items, null, null);
    }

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
        wheelOptions.z(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    public void setCurrentItem(int currentItem) {
        // Only the first index changes. The second and third keep their earlier values.
        e.j = currentItem;
        setCurrentItems();
    }

    /**
     * 选中Pair的某一项去展示
     *
     * @param option2
     * @param option3
     */
    public void setCurrentItemsPair(int option2, int option3) {
        e.j = option2;
        e.k = option3;
        setCurrentItems();
    }

    public void setCurrentItemsTriple(int option1, int option2, int option3) {
        e.j = option1;
        e.k = option2;
        e.l = option3;
        setCurrentItems();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        TextView tvTitle = (TextView) i(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The tag must be a non-null String, otherwise this throws. Tags other than submit or
        // cancel only dismiss.
        if (tag.equals(SUBMIT_TAG)) {
            onSubmit();

        } else if (tag.equals(CANCEL_TAG)) {
            if (e.c != null) {
                e.c.onClick(v);
            }
        }
        // Runs after submit, after cancel, and for any other tag.
        f();
    }

    @Override
    public boolean q() {
        // This is the flag set by PickerBuilder.setCancelable.
        return e.h0;
    }
}
