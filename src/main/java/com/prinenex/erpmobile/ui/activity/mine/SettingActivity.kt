/*
 * Drives a settings screen whose switches and rows control per-user push messages, a number-code
 * screen lock with its timeout, biometric unlock and the language choice. Every setting lives in
 * SpUtils under a key made of a prefix plus the stored "user" value, so each account keeps its own
 * state. initView configures the rows, initData loads saved values into them, and listener sends
 * switch changes to onSwitchChanged and row taps to onClick. The screens for the code and the
 * timeout are opened for a result, and onActivityResult reads back what they saved in SpUtils.
 * onResume brings the push switch in line with the system notification setting.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.callback.SwitchListener
import androidx.core.app.NotificationManagerCompat as AppPermissionHelper
import config.AppConfig
import com.galdanex.fingerprint.FingerprintVerifyManager
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivitySettingBinding
import com.prinenex.erpmobile.entity.mine.MineNewBean
import com.prinenex.erpmobile.ui.activity.LanguageActivity
import com.prinenex.widget.BottomDialog
import com.prinenex.widget.TextBoxView
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.CommonDialog
import androidx.core.content.ContextCompat
import app.util.Logger
import app.agreement.AgreementState
import permission.PermissionCallback
import permission.PermissionRequest
import push.CountTimePushMsgManager
import v4.SpUtils

class SettingActivity : BaseActivity(), SwitchListener {

    private lateinit var binding: ActivitySettingBinding

    /**
     * Request code for NumberLockActivity; onActivityResult uses it to check whether a code was
     * stored.
     */
    private var lockRequestCode = 1

    /**
     * Request code for NumberLockTimeActivity, matched in onActivityResult to refresh the timeout
     * texts.
     */
    var lockTimeRequestCode = 2

    /**
     * Created in onResume; while it is null, the safe-call comparisons in onSwitchChanged give
     * false against both true and false, so neither notification branch condition holds.
     */
    private var permissionHelper: AppPermissionHelper? = null

    /**
     * Receives the new state of one of the three switch rows, matched against the binding views,
     * and updates the stored preference together with the rows that depend on it.
     */
    override fun onSwitchChanged(isOpen: Boolean, view: TextBoxView) {

        if (view == binding.tbvmsgsetting) {

            if (isOpen) {
                // With system notifications off, the switch cannot take effect directly; a dialog
                // offers the permission request, and cancelling or touching outside turns the
                // switch back off.
                if (permissionHelper?.areNotificationsEnabled() == false)
                {
                    CommonDialog(this, "title:${resources.getString(com.prinenex.erpmobile.R.string.str_open_message)}",
                            "desc:${resources.getString(com.prinenex.erpmobile.R.string.str_set_notify_permission)}",
                            "confirm:${resources.getString(R.string.str_confirm)}",
                            "cancel:${resources.getString(R.string.str_cancel)}"
                    ).setConfirmListener {
                        requestNotificationPermission()
                    }
                        .setCancelListener {
                            binding.tbvmsgsetting.setSelect(false)
                        }
                        .setTouchListener {
                            binding.tbvmsgsetting.setSelect(false)
                        }
                        .show()

                }
                else
                {
                    // The push flag defaults to true, so push starts here only when the flag was
                    // explicitly stored false. For user "u1" the key is "openpushu1", because no
                    // separator is placed between prefix and user.
                    if (!SpUtils.decodeBoolean("openpush" + SpUtils.decodeString("user", ""), true)) {
                        startPushService()
                        SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), true)

                        showToast(getString(R.string.str_on_msg_push))
                    }
                }

            }
            else

                if (SpUtils.decodeBoolean("openpush" + SpUtils.decodeString("user", ""), true)) {
                    // With a push registration id stored and notifications allowed, nothing is
                    // written here; the user is sent to this package's system notification
                    // settings page instead. Without an id, the push manager stops and the flag is
                    // stored false.
                    if (!TextUtils.isEmpty(SpUtils.decodeString("PushRegistId", ""))) {
                        if (permissionHelper?.areNotificationsEnabled() == true) { // Check if permission is granted
                            val intent = Intent().apply {
                                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                putExtra("android.provider.extra.APP_PACKAGE", packageName)
                            }
                            startActivity(intent)
                        }
                    } else {
                        CountTimePushMsgManager.getInstance().stop()
                        SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), false)
                        showToast(getString(R.string.str_off_msg_push))
                    }
                }

        } else if (view == binding.tbvlocksetting) {
            if (isOpen) {
                // Turning the lock on reveals the code, timeout and fingerprint rows along with
                // their hint texts.
                binding.tbvnumsetting.setVisibility(View.VISIBLE)
                binding.tbvnumtimesetting.setVisibility(View.VISIBLE)
                binding.tvshowtext.setVisibility(View.VISIBLE)
                binding.tbvfinger.setVisibility(View.VISIBLE)
                binding.tvtext.setVisibility(View.VISIBLE)


                // The code screen opens only if protection is off and no code is saved;
                // screenProtect is set true later, in onActivityResult, once a code exists.
                if (!SpUtils.decodeBoolean("screenProtect_" + SpUtils.decodeString("user", ""), false)) {
                    val numData = SpUtils.decodeString("numLockCode_" + SpUtils.decodeString("user", ""), "")
                    if (TextUtils.isEmpty(numData))
                        startActivityForResult(Intent(this, NumberLockActivity::class.java), lockRequestCode)
                }

            } else {
                // Turning the lock off hides the dependent rows and clears every lock value for
                // the user: the protection flag, the code, a timeout of 0 and the biometric flag
                // set to the closed string, so the next enable starts from scratch.
                binding.tbvnumsetting.setRightText(getString(R.string.str_not_setting))

                binding.tbvnumsetting.setVisibility(View.GONE)
                binding.tbvnumtimesetting.setVisibility(View.GONE)
                binding.tvshowtext.setVisibility(View.GONE)
                binding.tbvfinger.setVisibility(View.GONE)
                binding.tvtext.setVisibility(View.GONE)

                SpUtils.encode("screenProtect_" + SpUtils.decodeString("user", ""), false)
                SpUtils.encode("numLockCode_" + SpUtils.decodeString("user", ""), "")
                SpUtils.encode("numLockTime_" + SpUtils.decodeString("user", ""), 0)
                SpUtils.encode("Biometric_" + SpUtils.decodeString("user", ""), getString(R.string.str_close))
            }

        } else if (view == binding.tbvfinger) {

            // Biometric state is stored as one of two localized strings, str_on or str_close,
            // rather than a boolean; a missing value reads as the closed string.
            if (isOpen){

                //Biometric_表示判断当前登陆账号有没有设置过指纹，没设置过直接进行设置
                if (SpUtils.decodeString("Biometric_" + SpUtils.decodeString("user", ""), getString(R.string.str_close)) == getString( R.string.str_close)) {


                    // When FingerprintVerifyManager reports availability, the flag is saved as on
                    // at once; otherwise a verification builder is set up, and its result decides
                    // both the switch and the stored flag.
                    if(FingerprintVerifyManager.isFingerprintAvailable(this)){
                        showToast(getString(R.string.str_on_touch_lock))
                        SpUtils.encode(
                            "Biometric_" + SpUtils.decodeString(
                                "user",
                                ""
                            ), getString(R.string.str_on)
                        )

                    }else{
                        val builder = FingerprintVerifyManager.Builder(this)
                        builder.usePassword(false)
                        builder.usePasswordAfterFailure(true)
                        builder.onResult {

                                // A true result keeps the switch on and stores str_on; false turns
                                // the switch back off and stores str_close.
                                if (it) {
                                    binding.tbvfinger.setSelect(true)
                                    SpUtils.encode(
                                        "Biometric_" + SpUtils.decodeString(
                                            "user",
                                            ""
                                        ), getString(R.string.str_on)
                                    )
                                } else {
                                    binding.tbvfinger.setSelect(false)
                                    SpUtils.encode(
                                        "Biometric_" + SpUtils.decodeString(
                                            "user",
                                            ""
                                        ), getString(R.string.str_close)
                                    )
                                }

                            }
                        builder.callback(builder.callback)
                            .fingerprintColor(ContextCompat.getColor(this, com.elvirex.erpmobile.R.color.biometricprompt_color_primary))
                            .build()
                    }



                }
            }else{
                // Switching off writes and shows a toast only when the stored value is str_on, so
                // a repeated off event changes nothing.
                if (SpUtils.decodeString("Biometric_" + SpUtils.decodeString("user", ""), getString(R.string.str_close)) == getString(R.string.str_on)) {
                    showToast(getString( R.string.str_off_touch_lock))
                    SpUtils.encode(
                        "Biometric_" + SpUtils.decodeString(
                            "user",
                            ""
                        ), getString(R.string.str_close)
                    )
                }
            }
        }
    }

    /**
     * Asks for the permission through PermissionRequest; a denial turns the switch back off, and a
     * grant is handled in onGranted.
     */
    private fun requestNotificationPermission() {
        PermissionRequest.with(this)
            .permission("android.permission.NOTIFICATION_SERVICE")
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)

                    binding.tbvmsgsetting.setSelect(false)
                }
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Logger.log("tagXXPermissions", "all==  $all")
                    // The granted list is scanned for the exact permission string that was
                    // requested; push starts and the flag is stored true only when that string is
                    // present.
                    for (str in permissions) {
                        if (str == "android.permission.NOTIFICATION_SERVICE") {
                            //开启推送
                            startPushService()
                            SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), true)
                            showToast(getString(R.string.str_push_opened))
                        }
                    }

                }

            })
    }

    private fun startPushService() {
        CountTimePushMsgManager.getInstance().start()
    }

    /**
     * A value of 0 gives the right-now string; 5 gives "5" followed by the minute unit string.
     */
    private fun formatLockTime(time: Int): String {
        return if (time == 0) getString(R.string.str_right_now)
        else time.toString() + getString(R.string.str_unit_minute)
    }

    /**
     * Set true at the end of initView and cleared at the end of onResume, so it is true only until
     * the first onResume after initView finishes; onResume uses it to tell that first pass apart.
     */
    private var initDone = false

    /**
     * Fills the rows from the current user's stored values; a missing protection flag reads as off
     * and a missing timeout as 0.
     */
    override fun initData() {

        val state = SpUtils.decodeBoolean("screenProtect_" + SpUtils.decodeString("user", ""), false)
        if (!state) {
            binding.tbvlocksetting.setSelect(false)

        } else binding.tbvlocksetting.setSelect(true)

        val numData = SpUtils.decodeString("numLockCode_" + SpUtils.decodeString("user", ""), "")
        if (numData.isNullOrEmpty()) {
            binding.tbvnumsetting.setRightText(getString(R.string.str_not_setting))
        } else binding.tbvnumsetting.setRightText(getString(R.string.str_finish_setting))

        val time = SpUtils.decodeInt("numLockTime_" + SpUtils.decodeString("user", ""), 0)
        // A timeout above zero is filled into the limit2 format string, for example 3 gives that
        // text with "3"; 0 uses the limit3 text. onActivityResult repeats the same logic.
        if (time > 0) {
            binding.tvshowtext.text = String.format(getString(R.string.str_lock_background_run_limit2), time.toString())
        } else {
            binding.tvshowtext.text = getString(R.string.str_lock_background_run_limit3)
        }

        binding.tbvnumtimesetting.setRightText(formatLockTime(time))

        if (SpUtils.decodeString("Biometric_" + SpUtils.decodeString("user", ""), getString(R.string.str_close)) == getString(R.string.str_close)) {
            binding.tbvfinger.setSelect(false)
        } else {
            binding.tbvfinger.setSelect(true)
        }
    }

    override fun initView() {
        binding.tbvprivacy
            .setTitle(getString(R.string.str_setting_privacy))

        binding.tbvlocksetting
            .setTitle(getString(R.string.str_lock_screen_protection))
            .showSwitch(true)
            .showDivider(false)

        binding.tbvnumsetting
            .setTitle(getString(R.string.str_set_num_password))

        binding.tbvnumtimesetting
            .setTitle(getString(R.string.str_lock_time))
            .setRightText(getString(R.string.str_one_minute))
            .showDivider(false)

        binding.tbvfinger
            .setTitle(getString(R.string.str_touch_lock))
            .showSwitch(true)
            .showDivider(false)

        binding.tbvmsgsetting
            .setTitle(getString(R.string.str_setting_push))
            .showSwitch(true)

        // On API 33 and later the typed getSerializableExtra overload is used; older versions use
        // the untyped call with a cast.
        val convertedateBean: MineNewBean.DataBean.FieldsBean.SourceBean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "myInfoSource",
                MineNewBean.DataBean.FieldsBean.SourceBean::class.java
            )
        } else {
            intent.getSerializableExtra("myInfoSource") as MineNewBean.DataBean.FieldsBean.SourceBean?
        }

        // The language row appears only when the passed source bean reports multi-language; its
        // right text is "English" when the configured language is "en" and the Chinese label
        // otherwise.
        if (convertedateBean != null) {
            if (convertedateBean.isMutiLang()) {
                binding.tbvlangsetting
                    .setTitle(getString(R.string.str_switch_language))
                    .setRightText(if (AppConfig.getInstance().language == "en") "English" else "简体中文").showDivider(false)

                binding.tbvlocksetting.showDivider(true)
                binding.tbvlangsetting.visibility = View.VISIBLE
            }
        }

        initDone = true

    }

    /**
     * Switch rows report to onSwitchChanged; the other rows report taps to onClick.
     */
    override fun listener() {
        binding.tbvlocksetting.setSwitchInterface(this)
        binding.tbvnumsetting.setOnClickListener(this)
        binding.tbvprivacy.setOnClickListener(this)
        binding.tbvnumtimesetting.setOnClickListener(this)
        binding.tbvfinger.setSwitchInterface(this)
        binding.tbvmsgsetting.setSwitchInterface(this)
        binding.tbvlangsetting.setOnClickListener(this)
    }

    /**
     * resultCode is not checked; both branches rely only on what the other screens stored in
     * SpUtils. After the code screen, a saved code turns protection on, while an empty one turns
     * the lock switch back off.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == lockRequestCode) {
            val num = SpUtils.decodeString("numLockCode_" + SpUtils.decodeString("user", ""), "")
            if (!num.isNullOrEmpty()) {
                SpUtils.encode("screenProtect_" + SpUtils.decodeString("user", ""), true)
                binding.tbvnumsetting.setRightText(getString(R.string.str_finish_setting))
            } else binding.tbvlocksetting.setSelect(false)

        } else if (requestCode == this.lockTimeRequestCode) {
            val time = SpUtils.decodeInt("numLockTime_" + SpUtils.decodeString("user", ""), 0)

            if (time > 0) {
                binding.tvshowtext.text = String.format(
                    getString(R.string.str_lock_background_run_limit2),
                    time.toString()
                )
            } else {
                binding.tvshowtext.text = getString(R.string.str_lock_background_run_limit3)
            }

            binding.tbvnumtimesetting.setRightText(formatLockTime(time))
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Tapping the code row opens a bottom sheet whose red action reopens the code screen
            // under the same request code, so a changed code goes through the same
            // onActivityResult check.
            binding.tbvnumsetting -> {
                BottomDialog(this)
                    .addTitle(getString(R.string.str_used_num_password))
                    .addActionItem(getString(R.string.str_change), Color.parseColor("#DA0000")) {
                        startActivityForResult(Intent(this, NumberLockActivity::class.java), lockRequestCode)
                    }
                    .addCancelItem(getString(R.string.cancel))
                    .show()

            }
            binding.tbvprivacy -> startActivity(Intent(this, PrivacyActivity::class.java))

            binding.tbvnumtimesetting -> {
                startActivityForResult(Intent(this, NumberLockTimeActivity::class.java), lockTimeRequestCode)
            }
            binding.tbvlangsetting -> {
                startActivity(Intent(this, LanguageActivity::class.java))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_setting

    override fun getLayoutView(): View {
        // binding is lateinit, so this inflation has to happen before initView, initData or
        // listener touch any view.
        binding = ActivitySettingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Returns early while the agreement is not accepted, which also leaves permissionHelper null.
     * With notifications disabled, the switch is forced off, and if it was already unselected
     * outside the first pass after initView, push stops and the flag is stored false. With
     * notifications enabled and the flag true or absent, the switch is turned on.
     */
    override fun onResume() {
        super.onResume()

        if (AgreementState.isNotAgreed()){
            return
        }

        permissionHelper = AppPermissionHelper.from(this)
        if (permissionHelper?.areNotificationsEnabled() == false) {

            if (!binding.tbvmsgsetting.getSelect() && !initDone)
            {
                CountTimePushMsgManager.getInstance().stop()

                SpUtils.encode("openpush" + SpUtils.decodeString("user", ""), false)

                showToast(getString(R.string.str_off_msg_push))

            }
            binding.tbvmsgsetting.setSelect(false)

        } else {
            if (SpUtils.decodeBoolean("openpush" + SpUtils.decodeString("user", ""), true)) {
                if (!binding.tbvmsgsetting.getSelect())
                    binding.tbvmsgsetting.setSelect(true)

            }
        }

        // Clearing the flag means later resumes, such as a return from the system settings page,
        // take the stop-and-toast path if notifications are still off.
        initDone = false
    }
}
