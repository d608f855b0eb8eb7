/*
 * Abstract adapter that holds the item list for an XMarqueeView: subclasses build an item view
 * with createView and fill it for a position with bindView. One listener can be registered, and
 * setDatas replaces the list and then calls notifyDataChanged to tell it. The constructor rejects
 * a null list, but setDatas does not, so getCount reports 0 for a null list rather than failing.
 */
package com.prinenex.erpmobile.widget.xmarquee;

import android.view.View;

import java.util.List;

public abstract class MarqueeAdapter<T> {

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public List<T> datas;

    public MarqueeAdapter(List<T> datas) {
        this.datas = datas;
        if (datas == null) {
            throw new RuntimeException("XMarqueeView datas is Null");
        }
    }

    public OnDataChangedListener listener;

    public void notifyDataChanged() {
        if (listener != null)
            listener.onDataChanged();
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataChanged();
    }

    /**
     * @return 数据大小
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 创建视图方法
     *
     * @param parent 父视图
     * @return 视图
     */
    public abstract View createView(XMarqueeView parent);

    /**
     * 绑定视图方法
     *
     * @param convertView 重用视图
     * @param parent      父视图
     * @param position    位置
     */
    public abstract void bindView(View convertView, View parent, int position);

    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
