/*
 * Shows five lock-delay choices, marks the one saved for the current user and saves a new choice
 * on tap, then closes. initView builds the adapter, initData fills it with labels from
 * buildLockTimeOptions, and listener sends clicks to handleItemClick. List positions become
 * minutes through minutesForPosition, so the label order and that mapping must change together.
 * The preference key joins a fixed prefix with the stored "user" string, so each user keeps a
 * separate setting.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityNumberLockTimeBinding
import com.prinenex.work.base.BaseActivity
import v4.SpUtils

class NumberLockTimeActivity : BaseActivity() {
    private lateinit var binding: ActivityNumberLockTimeBinding
    private lateinit var lockTimeAdapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * Collected in convert from every bound row, so handleItemClick can hide all check icons
     * before showing the tapped one.
     */
    var checkedIcons = ArrayList<ImageView>()

    override fun getLayoutId(): Int {
        return R.layout.activity_number_lock_time
    }

    override fun getLayoutView(): View {
        binding = ActivityNumberLockTimeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        lockTimeAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.adapter_item_lock_time
        ) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<TextView>(R.id.tv_title).text = item
                checkedIcons.add(holder.getView(R.id.iv_right))
                // Read on every bind; with nothing stored the default 0 matches position 0, the
                // "right now" entry.
                val selectedMinutes = SpUtils.getInt("numLockTime_${SpUtils.getString("user", "")}", 0)
                // For example, a saved value of 10 matches only position 3.
                if (selectedMinutes == minutesForPosition(holder.adapterPosition)) {
                    holder.getView<ImageView>(R.id.iv_right).visibility = View.VISIBLE
                }
            }
        }
        binding.rvlocktime.layoutManager = LinearLayoutManager(this)
        binding.rvlocktime.adapter = lockTimeAdapter
    }

    override fun initData() {
        binding.nvBar.setTvTitle(getString(R.string.str_lock_time))
        lockTimeAdapter.setNewInstance(buildLockTimeOptions())
    }

    override fun listener() {
        lockTimeAdapter.setOnItemClickListener { adapter, view, i ->
            handleItemClick(adapter, view, i)
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        checkedIcons.forEach { it.visibility = View.GONE }
        (view.findViewById<View>(R.id.iv_right) as ImageView).visibility = View.VISIBLE
        // Stores minutes rather than the position: tapping position 2 saves 5.
        SpUtils.put("numLockTime_${SpUtils.getString("user", "")}", minutesForPosition(i))
        // Closes straight after saving, so the screen is not refreshed to show the new check.
        finish()
    }

    fun buildLockTimeOptions(): MutableList<String> {
        val options = ArrayList<String>()
        options.add(getString(R.string.str_right_now))
        options.add(getString(R.string.str_1_minute))
        options.add(getString(R.string.str_5_minute))
        options.add(getString(R.string.str_10_minute))
        options.add(getString(R.string.str_15_minute))
        return options
    }

    // Maps a list position to the lock delay in minutes
    fun minutesForPosition(position: Int): Int = when (position) {
        1 -> 1
        2 -> 5
        3 -> 10
        // Any other position, including -1 from a holder without a position, gives 0.
        4 -> 15
        else -> 0
    }
}
