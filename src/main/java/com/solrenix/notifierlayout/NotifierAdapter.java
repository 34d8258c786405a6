/*
 * Supplies the content shown inside NotifierView and caches one view holder for each view type.
 * getViewHolder builds a holder on the first request for the current type, stores it in the sparse
 * array and runs the subclass's onViewUpdate once; later requests return the cached holder.
 * notifyChanged reruns onViewUpdate on that holder. The two scrollable checks let NotifierView
 * decide whether a drag belongs to a scrolling child.
 */
package com.solrenix.notifierlayout;

import android.util.SparseArray;
import android.view.View;

public abstract class NotifierAdapter<VH extends NotifierAdapter.ViewHolder> {
    private SparseArray<VH> holders;

    public NotifierAdapter() {
        holders = new SparseArray<VH>();
    }

    final VH getViewHolder() {
        int viewType = getViewType();
        VH vh = holders.get(viewType);
        // Holders are keyed by getViewType, so a subclass that switches type gets a second holder
        // built and cached, and the earlier one stays in the array.
        if (vh == null) {
            vh = onCreateViewHolder(viewType);
            holders.put(viewType, vh);
            onViewUpdate(vh);
        }
        return vh;
    }

    /**
     * 具体实现提供
     *
     * @param viewType 当前 view 的类型，0 为无
     * @return 返回对应的自定义 ViewHolder
     */
    protected abstract VH onCreateViewHolder(int viewType);

    View getView() {
        return getViewHolder().notifierView;
    }

    protected int getViewType() {
        return 0;
    }

    protected abstract void onViewUpdate(VH holder);

    boolean testScrollable(View view) {
        return getScrollableView(getViewHolder(), view);
    }

    /**
     * 是否包含可滚动的 view，如 recyclerView 等
     *
     * @param holder holder
     * @param view   viewsInTouch
     * @return 是否包含可滚动 view
     */
    protected boolean getScrollableView(VH holder, View view) {
        return false;
    }

    boolean isScrollableViewContained() {
        return isScrollableViewContained(getViewType());
    }

    /**
     * 目的之一为使得 NotifierView 传递 touch 事件时不造成误判
     *
     * @param viewType viewType
     * @return 是否包含可滚动的 view
     */
    protected boolean isScrollableViewContained(int viewType) {
        return false;
    }

    public final void notifyChanged() {
        VH holder = getViewHolder();
        onViewUpdate(holder);
    }

    public abstract static class ViewHolder {
        public View notifierView;

        public ViewHolder(View notifierView) {
            this.notifierView = notifierView;
        }
    }

}
