/*
 * Lets the user choose the printer command language, the paper width, the paper kind and the copy
 * count, and saves them to the default shared preferences when the navigation bar's right icon is
 * tapped. initView looks up the widgets, and initData uses them, so initData must run after it.
 * initData reads each saved value with a fallback, shows the matching check marks and attaches the
 * click and text listeners. onClick changes only the fields and check marks, and nothing is
 * written until onRightIconRightClick runs. The fields printType, printPageType, pageSerType and
 * nums are the state that onClick, the copy-count watcher and the save handler share.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.session.PrefsHelper;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;
import com.prinenex.work.base.BaseActivity;

public class PrintSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The intent carries no extra flags, so callers pass an Activity; starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,PrintSettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    public View getLayoutView() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    private NavBarView nv_Bar;
    private ImageButton esc_small_ensure;
    private ImageButton cpcl_small_ensure;
    private ImageButton tspl_small_ensure;
    private RelativeLayout rlayout_esc;
    private RelativeLayout rlayout_cpcl;
    private RelativeLayout rlayout_tspl;
    private RelativeLayout rl_plus;
    private RelativeLayout rl_minus;
    private EditText et_print_nums;
    private RelativeLayout rl_58mm;
    private ImageButton ib_58_small_ensure;
    private RelativeLayout rl_80mm;
    private ImageButton ib_80_small_ensure;
    private ImageButton ib_lianxu_ensure;
    private ImageButton ib_jianxi_ensure;
    private RelativeLayout rl_jianxi;
    private RelativeLayout rl_lianxu;

    /**
     * Copy count being edited. The plus and minus buttons keep it between 1 and 99, and the text
     * watcher and the save handler both reparse it from the text field.
     */
    private int nums;
    /**
     * Paper width, "58mm" or "80mm"; initData shows the 80mm mark for any stored value other than
     * exactly "58mm".
     */
    public String printPageType;
    /**
     * Command language, "esc", "cpcl" or "tspl"; an unknown stored value hides all three marks and
     * is saved back unchanged unless a row is tapped.
     */
    public String printType;
    /**
     * Holds the literal "连续纸" or "间隙纸"; initData treats any value other than "连续纸" like "间隙纸".
     */
    private String pageSerType;//纸的类型( 连续纸 间隙纸)

    @Override
    public void initView() {
        nv_Bar = (NavBarView)findViewById(R.id.nv_Bar);
        nv_Bar.setIvToRight(R.drawable.ic_ensure);
        rlayout_tspl = (RelativeLayout) findViewById(R.id.rlayout_tspl);
        rlayout_esc = (RelativeLayout) findViewById(R.id.rlayout_esc);
        rlayout_cpcl = (RelativeLayout) findViewById(R.id.rlayout_cpcl);
        esc_small_ensure = (ImageButton)findViewById(R.id.esc_small_ensure);
        cpcl_small_ensure = (ImageButton)findViewById(R.id.cpcl_small_ensure);
        tspl_small_ensure = (ImageButton)findViewById(R.id.tspl_small_ensure);
        rl_minus = (RelativeLayout)findViewById(R.id.rl_minus);
        rl_plus = (RelativeLayout)findViewById(R.id.rl_plus);
        et_print_nums = (EditText) findViewById(R.id.et_print_nums);
        ib_58_small_ensure = (ImageButton) findViewById(R.id.ib_58_small_ensure);
        ib_80_small_ensure = (ImageButton) findViewById(R.id.ib_80_small_ensure);
        rl_58mm = (RelativeLayout) findViewById(R.id.rl_58mm);
        rl_80mm = (RelativeLayout) findViewById(R.id.rl_80mm);
        ib_jianxi_ensure=findViewById(R.id.ib_jianxi_ensure);
        ib_lianxu_ensure=findViewById(R.id.ib_lianxu_ensure);
        rl_jianxi=findViewById(R.id.rl_jianxi);
        rl_lianxu=findViewById(R.id.rl_lianxu);
    }

    @Override
    public void initData() {
        // Fallbacks used when nothing has been saved yet: "58mm" width, one copy, "esc" language
        // and "连续纸" paper.
        printPageType = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.pageTypeKey,"58mm");
        nums = PrefsHelper.getDefaultPrefs(this).getInt(PrefsHelper.printCopyNumsKey,1);
        printType = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.printTypeKey,"esc");
        pageSerType = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.pageSerTypeKey,"连续纸");

        // Exactly one width mark is visible after this; the comparison is case-sensitive, so
        // "58MM" would select the 80mm mark.
        if (printPageType.equals("58mm")){
            ib_58_small_ensure.setVisibility(View.VISIBLE);
            ib_80_small_ensure.setVisibility(View.GONE);
        }else {
            ib_80_small_ensure.setVisibility(View.VISIBLE);
            ib_58_small_ensure.setVisibility(View.GONE);
        }
        // Each known language shows only its own mark, and the final else branch covers values
        // saved by other code.
        if (printType.equals("esc")){
            esc_small_ensure.setVisibility(View.VISIBLE);
            cpcl_small_ensure.setVisibility(View.GONE);
            tspl_small_ensure.setVisibility(View.GONE);
        }else if(printType.equals("cpcl")){
            cpcl_small_ensure.setVisibility(View.VISIBLE);
            esc_small_ensure.setVisibility(View.GONE);
            tspl_small_ensure.setVisibility(View.GONE);
        }else if(printType.equals("tspl")){
            cpcl_small_ensure.setVisibility(View.GONE);
            esc_small_ensure.setVisibility(View.GONE);
            tspl_small_ensure.setVisibility(View.VISIBLE);
        }else {
            cpcl_small_ensure.setVisibility(View.GONE);
            esc_small_ensure.setVisibility(View.GONE);
            tspl_small_ensure.setVisibility(View.GONE);
        }
        if(pageSerType.equals("连续纸")){
            ib_jianxi_ensure.setVisibility(View.GONE);
            ib_lianxu_ensure.setVisibility(View.VISIBLE);
        }else {
            ib_jianxi_ensure.setVisibility(View.VISIBLE);
            ib_lianxu_ensure.setVisibility(View.GONE);
        }
        // Puts the caret after the digits, for example at position 2 for "12", so new typing
        // appends to the number.
        et_print_nums.setText(Integer.toString(nums));
        et_print_nums.setSelection(et_print_nums.getText().toString().length());
        // All option rows share this activity as listener, and onClick tells them apart by view
        // id.
        rl_minus.setOnClickListener(this);
        rl_plus.setOnClickListener(this);
        rl_58mm.setOnClickListener(this);
        rl_80mm.setOnClickListener(this);
        rlayout_esc.setOnClickListener(this);
        rlayout_tspl.setOnClickListener(this);
        rlayout_cpcl.setOnClickListener(this);
        rl_jianxi.setOnClickListener(this);
        rl_lianxu.setOnClickListener(this);
        et_print_nums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied field is refilled with "1"; that setText fires this watcher again
                // with non-empty text, which then stores nums = 1.
                if (et_print_nums.getText().toString().length()!=0) {
                    // The over-99 check runs 500 ms later, after nums has already been set below.
                    // A typed "150" is first stored as 150, and when the runnable still sees 150
                    // it resets the field to "1" and nums to 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Integer.parseInt(et_print_nums.getText().toString()) > 99) {
                                showToast(getString(R.string.str_print_num_max));
                                et_print_nums.setText("1");
                                et_print_nums.setSelection(et_print_nums.getText().toString().length());
                                nums = 1;
                            }
                        }
                    },500);

                    // Runs before the delayed check, so nums can hold a value above 99 for up to
                    // 500 ms.
                    nums = Integer.parseInt(et_print_nums.getText().toString());
                }else {
                    et_print_nums.setText("1");
                    et_print_nums.setSelection(et_print_nums.getText().toString().length());
                    showToast(getString(R.string.str_print_num_min));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each option row sets its field and toggles its group's marks so that one mark per group
        // is visible; nothing is persisted here.
        switch (v.getId()) {

            //设备的打印语言
            case R.id.rlayout_esc:
                printType = "esc";
                esc_small_ensure.setVisibility(View.VISIBLE);
                cpcl_small_ensure.setVisibility(View.GONE);
                tspl_small_ensure.setVisibility(View.GONE);
                break;
            case R.id.rlayout_tspl:
                printType = "tspl";
                cpcl_small_ensure.setVisibility(View.GONE);
                esc_small_ensure.setVisibility(View.GONE);
                tspl_small_ensure.setVisibility(View.VISIBLE);
                break;
            case R.id.rlayout_cpcl:
                printType = "cpcl";
                cpcl_small_ensure.setVisibility(View.VISIBLE);
                esc_small_ensure.setVisibility(View.GONE);
                tspl_small_ensure.setVisibility(View.GONE);
                break;
            //设备纸张的连续性
            case R.id.rl_jianxi:
                pageSerType = "间隙纸";
                ib_lianxu_ensure.setVisibility(View.GONE);
                ib_jianxi_ensure.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_lianxu:
                pageSerType = "连续纸";
                ib_lianxu_ensure.setVisibility(View.VISIBLE);
                ib_jianxi_ensure.setVisibility(View.GONE);
                break;


            //纸张的宽度
            case R.id.rl_58mm:
                printPageType = "58mm";
                ib_58_small_ensure.setVisibility(View.VISIBLE);
                ib_80_small_ensure.setVisibility(View.GONE);
                break;
            case R.id.rl_80mm:
                printPageType = "80mm";
                ib_80_small_ensure.setVisibility(View.VISIBLE);
                ib_58_small_ensure.setVisibility(View.GONE);
                break;

            //打印的份数
            case R.id.rl_minus:
                // Reads the field again first, because typing may have changed it without a button
                // press. At 1 the count stays 1 and a toast states the minimum.
                nums = Integer.parseInt(et_print_nums.getText().toString());
                if (nums>1){
                    nums--;
                }else {
                    showToast(getString(R.string.str_print_num_min));
                }
                // Setting the text fires the watcher, which parses the same number into nums
                // again.
                et_print_nums.setText(Integer.toString(nums));
                et_print_nums.setSelection(et_print_nums.getText().toString().length());

                break;
            case R.id.rl_plus:
                // Mirrors the minus button: 98 becomes 99, and at 99 the count stays 99 and a
                // toast states the maximum.
                nums = Integer.parseInt(et_print_nums.getText().toString());
                if (nums<99){
                    nums++;
                }else {
                    showToast(getString(R.string.str_print_num_max));
                }

                et_print_nums.setText(Integer.toString(nums));
                et_print_nums.setSelection(et_print_nums.getText().toString().length());
                break;

        }
    }

    @Override
    public void onRightIconRightClick() {
        // An empty field is saved as one copy instead of being parsed.
        if (et_print_nums.getText().toString().length()==0){
            et_print_nums.setText("1");
            et_print_nums.setSelection(et_print_nums.getText().toString().length());
            nums = 1;
        }else {
            nums = Integer.parseInt(et_print_nums.getText().toString());
        }
        // Four separate edits, each committed with apply, which updates the in-memory preferences
        // at once and writes to disk in the background.
        PrefsHelper.getDefaultPrefs(this).edit().putString(PrefsHelper.pageTypeKey,printPageType).apply();
        PrefsHelper.getDefaultPrefs(this).edit().putInt(PrefsHelper.printCopyNumsKey,nums).apply();
        PrefsHelper.getDefaultPrefs(this).edit().putString(PrefsHelper.printTypeKey,printType).apply();
        PrefsHelper.getDefaultPrefs(this).edit().putString(PrefsHelper.pageSerTypeKey,pageSerType).apply();
        showToast(getString(R.string.str_setting_success));
        // Closes the screen after saving; leaving it any other way keeps the previously stored
        // settings.
        finish();
    }


    /**
     * Left empty because initData attaches every listener.
     */
    @Override
    public void listener() {

    }

}
