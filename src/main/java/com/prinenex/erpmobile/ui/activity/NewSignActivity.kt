/*
 * Shows a signature pad with clear, sign and quit actions, and tracks through the pad's listener
 * whether anything has been drawn. The binding is created in getLayoutView, which must run before
 * listener wires the buttons and the pad. The sign action is refused with a toast until a stroke
 * exists.
 */
package com.prinenex.erpmobile.ui.activity

import android.view.View
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityNewSignBinding
import com.prinenex.erpmobile.widget.sign.SignatureView
import com.prinenex.work.base.BaseActivity

class NewSignActivity :BaseActivity(){
    private lateinit var binding: ActivityNewSignBinding
    /**
     * True after the pad reports a stroke and false again after it is cleared; the sign button
     * checks it.
     */
    private var signed = false
    override fun getLayoutId(): Int {
        return R.layout.activity_new_sign
    }

    override fun initView() {

    }

    override fun initData() {

    }
    override fun getLayoutView(): View {
        binding = ActivityNewSignBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun listener() {
        setOnClickListener(binding.tvClear)
        setOnClickListener(binding.tvSign)
        setOnClickListener(binding.tvQuit)
        binding.mSignaturePad.setOnSignedListener(object : SignatureView.OnSignedListener {
            override fun onSigned() {
                signed = true
            }
            override fun onClear() {
                signed = false
                binding.mSignaturePad.visibility = View.VISIBLE
            }
        })
    }
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            binding.tvClear->{
                binding.mSignaturePad.clear()
            }
            binding.tvSign->{
                // With an empty pad, the toast asks the user to sign again and nothing else
                // happens.
                if(!signed){
                    showToast("请重新签字")
                    return
                }
                val bitmap = binding.mSignaturePad.signatureBitmap
                System.currentTimeMillis()

            }
            binding.tvQuit->{
                finish()
            }

        }
    }


}
