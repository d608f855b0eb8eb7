package com.prinenex.erpmobile.ui.fragment.message

import android.widget.ImageView
import app.util2.AssetFileCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.entity.ZBNotification

/** A reminder type as a menu row (icon, name, unread count): Home's messages and the Messages tab's "my work". */
class NoticeMenuAdapter : BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>(R.layout.adapter_item_notice_menu) {
    override fun convert(holder: BaseViewHolder, item: ZBNotification.DatasBean) {
        holder.getView<ImageView>(R.id.ivItemNavigationMenuIcon)
            .setImageBitmap(AssetFileCache.getInstance().loadBitmap("icos/notice/" + item.typeid + ".png"))
        holder.setText(R.id.tvItemNavigationMenuTitle, item.name)
        holder.setText(R.id.tvUnReadNotice, if (item.count > 99) "99+" else item.count.toString())
        holder.setGone(R.id.tvUnReadNotice, item.count <= 0)
    }
}
