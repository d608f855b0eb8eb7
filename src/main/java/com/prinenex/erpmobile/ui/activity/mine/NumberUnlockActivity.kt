/*
 * Lock screen that keeps the app covered until the user types the four-digit code saved for the
 * current user or passes a fingerprint check. initView builds a 3-column keypad adapter whose
 * click handlers fill the shared pinDigits slots and dotViews indicators. It also reads the
 * per-user Biometric setting and, if that is on, builds fingerManager with fingerprintCallback;
 * initData then loads the twelve keys and collects the four dots. A correct code or a fingerprint
 * success finishes the activity, while the fifth wrong code or the forgot link leads to
 * LoginActivity and clearLoginState. Every lock preference key is suffixed with the value stored
 * under "user".
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdanex.fingerprint.FingerprintVerifyManager
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityNumberUnlockBinding
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.CommonDialog
import androidx.core.content.ContextCompat
import app.util.ActivityStack
import android.widget.Toast
import v4.SpUtils
import auth.AuthCallback

class NumberUnlockActivity : BaseActivity() {
    private lateinit var binding: ActivityNumberUnlockBinding
    override fun getLayoutId(): Int = R.layout.activity_number_unlock
    private lateinit var qadapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * Digits entered so far, with -1 meaning empty. Only slots 0 to 2 are ever written: the fourth
     * digit is compared straight from the key label, so slot 3 stays -1 and getFilledCount tops
     * out at 3.
     */
    private val pinDigits = intArrayOf(-1, -1, -1, -1)
    /**
     * Filled in initData in slot order, so dotViews[i] mirrors pinDigits[i].
     */
    private val dotViews = ArrayList<ImageButton>()
    /**
     * Wrong-code count for this activity instance. It is never reset, and exactly 5 opens the
     * re-login dialog.
     */
    private var errorCount = 0
    private lateinit var fingerManager: FingerprintVerifyManager
    // 标记是否刚进入页面,无需提示指纹相关
    private var notifi = true

    /**
     * The empty body swallows back presses, so the screen closes only through a correct code, a
     * fingerprint success or the re-login path.
     */
    override fun onBackPressed() {
        // 锁屏界面屏蔽返回键
    }

    override fun getLayoutView(): View {
        binding = ActivityNumberUnlockBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // qadapter is lateinit and assigned in initView, so this must run after initView or it
        // throws UninitializedPropertyAccessException.
        qadapter.setNewInstance(buildKeypadItems())

        // Clearing first keeps the list at exactly four entries if initData runs again.
        dotViews.clear()
        dotViews += binding.icon1
        dotViews += binding.icon2
        dotViews += binding.icon3
        dotViews += binding.icon4

    }

    override fun initView() {

        // Each key is a String: a digit, "" for the blank cell, or "+" for delete.
        qadapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_num) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // The blank item gets no background and no click listener, leaving an empty cell
                // to the left of 0.
                if (item.isNotEmpty()) {

                    if (item == "+") {
                        val layoutParams = holder.getView<TextView>(R.id.bt_num).layoutParams
                        // The delete key is drawn at half the size of the digit circles.
                        layoutParams.width /= 2
                        layoutParams.height /= 2
                        holder.getView<TextView>(R.id.bt_num).layoutParams = layoutParams
                        holder.setBackgroundResource(R.id.bt_num, R.mipmap.lock_delete)
                    } else {
                        holder.getView<TextView>(R.id.bt_num).text = item
                        holder.setBackgroundResource(R.id.bt_num, R.mipmap.circle_lock)
                    }

                    holder.getView<TextView>(R.id.bt_num)
                        .setOnClickListener {
                            // The count is read at click time, so a digit tap lands in the next
                            // empty slot and a delete tap clears the last filled one.
                            val filledCount = getFilledCount()

                            when (item) {
                                "+" -> {
                                    // Delete clears the highest filled slot. With two digits
                                    // entered it resets pinDigits[1] and hollows the second dot;
                                    // with none entered no branch matches and the tap is ignored.
                                    when (filledCount) {
                                        1 -> {
                                            dotViews[0].setBackgroundResource(R.drawable.circle_hollow)
                                            pinDigits[0] = -1
                                        }

                                        2 -> {
                                            dotViews[1].setBackgroundResource(R.drawable.circle_hollow)
                                            pinDigits[1] = -1
                                        }

                                        3 -> {
                                            dotViews[2].setBackgroundResource(R.drawable.circle_hollow)
                                            pinDigits[2] = -1
                                        }
                                    }

                                }
                                else -> {
                                    // Digit taps fill slots 0 to 2. The fourth tap (count 3) does
                                    // not store its digit but checks the code at once.
                                    when (filledCount) {
                                        0 -> {
                                            dotViews[0].setBackgroundResource(R.drawable.circle_solid)
                                            pinDigits[0] = item.toInt()
                                        }

                                        1 -> {
                                            dotViews[1].setBackgroundResource(R.drawable.circle_solid)
                                            pinDigits[1] = item.toInt()
                                        }

                                        2 -> {
                                            dotViews[2].setBackgroundResource(R.drawable.circle_solid)
                                            pinDigits[2] = item.toInt()
                                        }

                                        3 -> {
                                            // Builds the typed code as text. For example, taps 1,
                                            // 2, 3 and then 4 give "1234", which is compared with
                                            // the string stored under numLockCode_<user> (default
                                            // empty).
                                            val filledPinLen= pinDigits[0].toString() + pinDigits[1].toString() + pinDigits[2].toString()+item
                                            val codess = SpUtils.get("numLockCode_${SpUtils.get("user","")}", "")
                                            if (filledPinLen==codess){
                                                // 密码正确
                                                showToast(getString(R.string.str_lock_success))
                                                // Cancels the fingerprint prompt only when
                                                // biometrics are enabled, the same condition under
                                                // which initView built fingerManager.
                                                val open = SpUtils.get( "Biometric_${SpUtils.get("user","")}", getString(R.string.str_close)) == getString(R.string.str_on)
                                                if (open){
                                                    fingerManager.cancel()
                                                }
                                                finish()
                                            }else{
                                                // Wrong code: count the failure and clear the three
                                                // stored digits and dots, so entry restarts from the
                                                // first slot.
                                                errorCount++
                                                pinDigits[0] = -1
                                                pinDigits[1] = -1
                                                pinDigits[2] = -1
                                                dotViews[0].setBackgroundResource(R.drawable.circle_hollow)
                                                dotViews[1].setBackgroundResource(R.drawable.circle_hollow)
                                                dotViews[2].setBackgroundResource(R.drawable.circle_hollow)
                                                // Only the fifth failure opens this dialog. It
                                                // cannot be dismissed by touching outside, and its
                                                // single action returns to login and clears the lock
                                                // state.
                                                if (errorCount ==5){
                                                    val dialog: Dialog = CommonDialog(
                                                        this@NumberUnlockActivity,
                                                        "title:" + getString(R.string.str_tips_title),
                                                        "desc:" + getString(R.string.str_password_input_error_more),
                                                        "confirm:" + getString(R.string.str_rest_login)
                                                    )
                                                        .setConfirmListener(object : CommonDialog.ConfirmListener {
                                                            override fun onConfirm() {
                                                                startActivity(Intent(this@NumberUnlockActivity,
                                                                    LoginActivity::class.java
                                                                ))
                                                                // Then finishes every activity ActivityStack matches
                                                                // by that name before wiping the saved state.
                                                                val activityList =
                                                                    ActivityStack.getActivitiesByName("ui.activity.login.LoginActivity") // 准备操作的Activity
                                                                for (i in 0 until activityList.size) {
                                                                    activityList[i].finish()
                                                                }
                                                                clearLoginState()
                                                            }
                                                        })
                                                    dialog.setCanceledOnTouchOutside(false) // 点击窗口外不消失
                                                    dialog.show() // 显示窗口
                                                }else{
                                                    val shake: Animation =  AnimationUtils.loadAnimation(context, R.anim.shake)
                                                    binding.tventer.startAnimation(shake)
                                                    // Remaining tries are shown as 5 minus failures;
                                                    // after the second wrong code, for example, the
                                                    // label shows 3.
                                                    binding.tventer.text= String.format(getString(R.string.str_password_error_count),(5-errorCount).toString())
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                } else
                    holder.getView<TextView>(R.id.bt_num).setBackgroundResource(0)
            }
        }

        // Biometric unlock is on when the per-user setting equals the localized on-string. A
        // missing setting defaults to the off-string.
        val open = SpUtils.get( "Biometric_${SpUtils.get("user","")}", getString(R.string.str_close)) == getString(R.string.str_on)

        if (open){
            // 指纹管理实例
            val builder = FingerprintVerifyManager.Builder(this)
            builder.enableBiometricPrompt(true)
            fingerManager = builder
                .callback(fingerprintCallback)
                .fingerprintColor(
                    ContextCompat.getColor(
                        this,
                        com.elvirex.erpmobile.R.color.biometricprompt_color_primary
                    )
                )
                .build()
        }else{
            // Without biometrics, fingerManager stays uninitialized and the fingerprint link is
            // hidden.
            binding.tvfinger.visibility =View.GONE
        }
        // Three columns turn the twelve keys into rows 1–3, 4–6, 7–9 and blank/0/delete.
        val manager = GridLayoutManager(this, 3)
        binding.rvnumber.layoutManager = manager
        binding.rvnumber.adapter = qadapter
    }

    /**
     * Both links are handled in onClick below.
     */
    override fun listener() {
        binding.tvforget.setOnClickListener(this)
        binding.tvfinger.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            binding.tvforget -> {
                val dialog: Dialog = CommonDialog(
                    this,
                    "title:" + getString(R.string.str_forget_num_password),
                    "desc:" + getString(R.string.str_rest_login_app_forget_password),
                    "confirm:" + getString(R.string.str_rest_login),
                    "cancel:" + getString(R.string.str_cancel)
                )
                    .setConfirmListener(object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            // Same re-login sequence as the fifth-failure dialog: LoginActivity is
                            // started first, then matching activities are finished, then the state
                            // is cleared.
                            startActivity(Intent(this@NumberUnlockActivity, LoginActivity::class.java))
                            val activityList =
                                ActivityStack.getActivitiesByName("ui.activity.login.LoginActivity") // 准备操作的Activity
                            for (i in 0 until activityList.size) {
                                activityList[i].finish()
                            }
                            clearLoginState()
                        }
                    })
                dialog.setCanceledOnTouchOutside(false) // 点击窗口外不消失
                dialog.show() // 显示窗口
            }
            binding.tvfinger->{
                // 指纹管理实例
                val builder = FingerprintVerifyManager.Builder(this)
                builder.enableBiometricPrompt(true)
                // Rebuilds and replaces fingerManager, using the same callback and color as
                // initView.
                fingerManager = builder
                    .callback(fingerprintCallback)//指纹回调接口
                    .fingerprintColor(
                        ContextCompat.getColor(
                            this,
                            com.elvirex.erpmobile.R.color.biometricprompt_color_primary
                        )
                    )
                    .build()
            }
        }

    }

    // 离开处理：清除会话及当前用户的锁屏设置
    private fun clearLoginState() {
        // Each per-user key is rebuilt from the current "user" value, which itself is left in
        // place. This must therefore run while that value still names the user being locked out.
        SpUtils.put("session", "")
        SpUtils.put("numLockCode_${SpUtils.get("user", "")}", "")
        SpUtils.put("screenProtect_${SpUtils.get("user", "")}", false)
        SpUtils.put("numLockTime_${SpUtils.get("user", "")}", 0)
        SpUtils.put("Biometric_${SpUtils.get("user", "")}", getString(R.string.str_close))
    }

    // 构建键盘按键
    private fun buildKeypadItems(): MutableList<String> {
        // Order matters for the 3-column grid: the blank at index 9 and delete at index 11 put 0
        // in the bottom middle.
        val items = mutableListOf<String>()
        items.add("1")
        items.add("2")
        items.add("3")
        items.add("4")
        items.add("5")
        items.add("6")
        items.add("7")
        items.add("8")
        items.add("9")
        items.add("")
        items.add("0")
        items.add("+")
        return items
    }

    // 获取当前 PIN 的长度
    private fun getFilledCount(): Int {
        // Checks slots left to right and returns the index of the first -1; for example,
        // [5,2,-1,-1] returns 2. All four slots filled falls through to 0.
        if (pinDigits[0] == -1) {
            return 0
        } else if (pinDigits[1] == -1 && pinDigits[0] != -1) {
            return 1
        } else if (pinDigits[2] == -1 && pinDigits[1] != -1) {
            return 2
        } else if (pinDigits[3] == -1 && pinDigits[2] != -1) {
            return 3
        }
        return 0
    }

    private val  fingerprintCallback: AuthCallback =object : AuthCallback{
        // The first none-enrolled callback is absorbed by notifi, so opening the screen with no
        // fingerprints enrolled shows no dialog; later callbacks show the enroll dialog.
        override fun onNoneEnrolled() {
            // 手机未录入指纹：第一次回调不提醒，之后弹窗引导录入
            if (notifi) {
                notifi = false
                return
            }
            CommonDialog(
                this@NumberUnlockActivity,
                "title:" + getString(R.string.str_sys_not_setting_fingerprint),
                "desc:" + getString(R.string.str_sys_setting_fingerprint_info),
                "cancel:" + getString(com.elvirex.erpmobile.R.string.biometricprompt_cancel),
                "confirm:" + getString(com.elvirex.erpmobile.R.string.biometricprompt_finger_add_confirm)
            )//注意此处传参
                .setTouchOutsideCancelable(false)
                .setConfirmListener(object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        // Enrollment shortcuts are tried only on API 28 and up. Older versions
                        // just show a toast with the device brand.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            try {
                                // One brand gets an explicit settings component with the setup
                                // action, another gets no navigation, and the rest use the
                                // platform enroll intent. Any exception while starting shows the
                                // brand in a toast.
                                when (Build.BRAND) {
                                    "Redmi"->{
                                        val intent = Intent()
                                        val compontname = ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.NewFingerprintActivity"
                                        )
                                        intent.component = compontname
                                        intent.action = "android.settings.FINGERPRINT_SETUP"
                                        startActivity(intent)
                                    }
                                    "OPPO" -> {
                                        // OPPO 不跳转
                                    }
                                    else -> startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    this@NumberUnlockActivity,
                                    Build.BRAND, Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this@NumberUnlockActivity,
                                Build.BRAND, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
                .setCancelListener(object : CommonDialog.CancelListener {
                    override fun onCancel() { //取消按钮监听接口

                    }
                }).show()
        }

        // Failures and errors are ignored, and the code keypad stays usable.
        override fun onAuthFailed() {
        }

        override fun onAuthError() {
        }

        override fun onAuthSucceeded() {
            // A fingerprint success unlocks by finishing, like a correct code.
            finish()
        }

        override fun onHardwareUnavailable() {
            // Only a toast is shown here; the code keypad remains the way in.
            showToast(getString(com.elvirex.erpmobile.R.string.biometricprompt_finger_hw_unavailable))
        }

        override fun onCancel() {
        }
    }

}
