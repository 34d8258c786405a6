/*
 * Wraps a NotifierView in a FrameLayout and forwards the adapter, show, hide, drag, duration and
 * hide-listener calls to it. The NotifierView is created in the constructor but is only added as a
 * child by tryBringChildToFront. setAdapter, showNotifier and hideNotifier call it first, so the
 * notifier draws above the layout's other children.
 */
package com.solrenix.notifierlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * NotifierLayout
 * <p>
 * a container layout for {@link NotifierView}
 */

public class NotifierLayout extends FrameLayout {
    private NotifierView notifierView;

    public NotifierLayout(@NonNull Context context) {
        this(context, null);
    }

    public NotifierLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        notifierView = new NotifierView(context);
    }

    public void setAdapter(NotifierAdapter adapter) {
        tryBringChildToFront();
        notifierView.setAdapter(adapter);
    }


    public void showNotifier() {
        tryBringChildToFront();
        notifierView.showNotifier();
    }

    public void hideNotifier() {
        tryBringChildToFront();
        notifierView.hideNotifier();
    }

    /**
     * 设置是否可拖动
     *
     * @param draggable draggable
     */
    public void setDraggable(boolean draggable) {
        notifierView.setDraggable(draggable);
    }

    /**
     * 设置滑动的 duration
     *
     * @param duration duration
     */
    public void setDuration(int duration) {
        notifierView.setDuration(duration);
    }

    /**
     * callback on hidden listener
     *
     * @param hideListener listener
     */
    public void setNotifierHideListener(NotifierView.NotifierHideListener hideListener) {
        notifierView.setHideListener(hideListener);
    }

    /**
     * 第一次设置 view 到 layout 的最前一层
     */
    private void tryBringChildToFront() {
        // indexOfChild returns -1 before the first add, and the view is then attached at full
        // width and content height. Otherwise it is moved to the top of the drawing order.
        int i = indexOfChild(notifierView);
        if (i == -1) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(notifierView, params);
        } else if (i != getChildCount()) {
            bringChildToFront(notifierView);
        }
    }
}
