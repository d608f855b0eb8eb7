/*
 * Sets or changes a four-digit lock code for the current user, stored through SpUtils under
 * "numLockCode_" + the saved "user" value. A first setup takes the code, then asks for it again
 * and saves it when both entries match. A change first checks the old code, sets isFirstSetup to
 * true, and then follows the same two entries for the new code. Digits are collected in
 * firstInput, or in secondInput during the repeat step. That step is recognised only by tvconfirm
 * or tvcontent showing str_input_num_password_again. The four fields etinfo1 to etinfo4 fill in
 * order, and the next empty field gets the blue background.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityNumberLockBinding
import com.prinenex.work.base.BaseActivity
import v4.SpUtils

class NumberLockActivity: BaseActivity() {

    lateinit var binding: ActivityNumberLockBinding

    /**
     * Set in initView from whether a stored code exists, and set to true again once the old code
     * is verified during a change.
     */
    var isFirstSetup = true
    /**
     * Holds the digits of the first entry, or of the old code during a change.
     */
    var firstInput = ""
    /**
     * Holds the digits of the repeat entry and is compared with firstInput once four digits are
     * entered.
     */
    var secondInput = ""

    override fun getLayoutView(): View {
        binding = ActivityNumberLockBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_number_lock
    }

    override fun initView() {
        // The key includes the user, so each user keeps a separate code.
        var numCode = SpUtils.getString("numLockCode_"+ SpUtils.getString("user",""), "")
        if (numCode.isNullOrEmpty()) {
            isFirstSetup = true
        } else {
            isFirstSetup = false
        }
    }

    override fun initData() {
        if (isFirstSetup){

            binding.tvconfirm.text = getString(R.string.str_set_num_password)
            binding.tvcontent.text = getString(R.string.str_setting_open_lock_num_password)
        } else {
            binding.tvconfirm.text = getString(R.string.str_change_num_password)
            binding.tvcontent.text = getString(R.string.str_input_old_num_password)
        }
    }

    override fun listener() {
        // Key position 9 is ignored and position 11 deletes; every other position appends the text
        // of that key's btn_keys label.
        binding.vkkeybord.gridView.setOnItemClickListener { adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            if (i == 9){
                return@setOnItemClickListener
            } else if (i == 11){
                // Deleting clears the last filled field and turns it blue, because it becomes the
                // next empty field. One character is then removed from whichever buffer the
                // current step uses.
                val lastFilledInput = findLastFilledInput()
                if (lastFilledInput != null) {
                    resetBackgrounds()
                    findLastFilledInput()?.setBackgroundResource(R.drawable.edit_bg_blue)
                    findLastFilledInput()?.setText("")
                    if (binding.tvconfirm.text != getString(R.string.str_input_num_password_again)&&binding.tvcontent.text != getString(R.string.str_input_num_password_again)){
                        if (firstInput.isNotEmpty()){
                            firstInput = firstInput.substring(0, firstInput.length - 1)
                        }
                    } else {
                        if (secondInput.isNotEmpty()){
                            secondInput = secondInput.substring(0, secondInput.length - 1)
                        }
                    }
                }
            } else {
                val textView = view.findViewById<TextView>(com.elvirex.erpmobile.R.id.btn_keys)
                val keyCode = textView.text
                val nextEmptyInput = findNextEmptyInput()
                nextEmptyInput?.setText(keyCode)
                resetBackgrounds()
                // When the fourth digit fills the last field, nothing is highlighted here; the
                // check below handles the completed code.
                findNextEmptyInput()?.setBackgroundResource(R.drawable.edit_bg_blue)
                if (binding.tvconfirm.text != getString(R.string.str_input_num_password_again)&&binding.tvcontent.text != getString(R.string.str_input_num_password_again)){
                    firstInput += keyCode
                } else {
                    secondInput += keyCode
                }
                val nextEmptyInputLast = findNextEmptyInput()
                // A null result means all four fields are filled, so one full entry has been made.
                if (nextEmptyInputLast == null){
                    // A non-empty secondInput means this was the repeat entry. On a match the code
                    // is saved and the screen finishes. On a mismatch only secondInput is cleared,
                    // so the user stays on the repeat step and retries against the same
                    // firstInput.
                    if (secondInput.isNotEmpty()){
                        if (firstInput == secondInput) {
                            // The toast depends on whether a code was already stored: the "finish"
                            // text for a new code, the "finish change" text when replacing one.
                            if (TextUtils.isEmpty(SpUtils.getString("numLockCode_"+SpUtils.getString("user",""),""))){
                                showToast(getString(R.string.str_finish_num_password))
                            } else {
                                showToast(getString(R.string.str_finish_change_num_password))
                            }

                            SpUtils.putString("numLockCode_"+SpUtils.getString("user",""),firstInput)
                            finish()
                        } else {
                            showToast(getString(R.string.str_input_twice_num_password_error))
                        }
                        secondInput = ""
                    } else {
                        // Example for a new user: after 1234, no code is stored, so tvconfirm
                        // switches to the repeat prompt. During a change, a stored code still
                        // exists, so tvcontent switches instead. This difference is how handleBack
                        // knows which prompt to restore.
                        if (isFirstSetup){
                            val num = SpUtils.getString("numLockCode_"+SpUtils.getString("user",""),"")
                            if (num.isNullOrEmpty()){
                                binding.tvconfirm.text = getString(R.string.str_input_num_password_again)
                            } else {
                                binding.tvcontent.text = getString(R.string.str_input_num_password_again)
                            }
                        } else {
                            val localNumCode = SpUtils.getString("numLockCode_"+ SpUtils.getString("user",""), "")
                            // A wrong old code shows an error and clears firstInput; isFirstSetup
                            // stays false, so the next four digits are checked again.
                            if (firstInput == localNumCode){
                                isFirstSetup = true
                                binding.tvcontent.text = getString(R.string.str_input_new_num_password)

                            } else {

                                showToast(getString(R.string.str_input_num_password_error))
                            }
                            firstInput = ""
                        }
                    }
                    // After any full entry the fields are emptied and the highlight returns to the
                    // first field.
                    clearInputs()
                    resetBackgrounds()
                    binding.etinfo1.setBackgroundResource(R.drawable.edit_bg_blue)
                }
            }
        }
    }

    override fun onLeftClick() {
        handleBack()
    }

    /**
     * Back presses go only to handleBack, so the Activity closes only through its finish call.
     */
    public override fun onBackPressed() {
        handleBack()
    }

    fun handleBack(){
        // In the repeat step of a first setup, back returns to the set prompt and discards both
        // buffers.
        if (binding.tvconfirm.text == getString(R.string.str_input_num_password_again)){
            binding.tvconfirm.text = getString(R.string.str_set_num_password)
            firstInput = ""
            secondInput = ""
            clearInputs()
            resetBackgrounds()
            binding.etinfo1.setBackgroundResource(R.drawable.edit_bg_blue)
        } else {
            // In the repeat step of a change, back returns to the new-code prompt. The old code is
            // not asked for again, because isFirstSetup is still true.
            if (binding.tvcontent.text == getString(R.string.str_input_num_password_again)) {
                binding.tvcontent.text = getString(R.string.str_input_new_num_password)
                firstInput = ""
                secondInput = ""
                clearInputs()
                resetBackgrounds()
                binding.etinfo1.setBackgroundResource(R.drawable.edit_bg_blue)
            } else {
                finish()
            }
        }
    }

    fun clearInputs() {
        binding.etinfo1.setText(null)
        binding.etinfo2.setText(null)
        binding.etinfo3.setText(null)
        binding.etinfo4.setText(null)
    }

    fun resetBackgrounds() {
        binding.etinfo1.setBackgroundResource(R.drawable.edit_bg)
        binding.etinfo2.setBackgroundResource(R.drawable.edit_bg)
        binding.etinfo3.setBackgroundResource(R.drawable.edit_bg)
        binding.etinfo4.setBackgroundResource(R.drawable.edit_bg)
    }

    /**
     * Scans the fields from first to fourth. A null result is the signal that a four-digit code is
     * complete.
     */
    fun findNextEmptyInput(): EditText? {
        if (binding.etinfo1.text.isNullOrEmpty()) {
            return binding.etinfo1
        } else if (binding.etinfo2.text.isNullOrEmpty()) {
            return binding.etinfo2
        } else if (binding.etinfo3.text.isNullOrEmpty()) {
            return binding.etinfo3
        } else if (binding.etinfo4.text.isNullOrEmpty()) {
            return binding.etinfo4
        }
        return null
    }

    /**
     * Scans the fields from fourth to first, giving the field a delete should clear; it returns
     * null when all fields are empty.
     */
    fun findLastFilledInput(): EditText? {
        if (!binding.etinfo4.text.isNullOrEmpty()) {
            return binding.etinfo4
        } else if (!binding.etinfo3.text.isNullOrEmpty()) {
            return binding.etinfo3
        } else if (!binding.etinfo2.text.isNullOrEmpty()) {
            return binding.etinfo2
        } else if (!binding.etinfo1.text.isNullOrEmpty()) {
            return binding.etinfo1
        }
        return null
    }

}
