/*
 * Slides the adapter's view in from the top by scrolling its own content, and lets the user drag
 * it away. Show and hide requests are queued as actions. notifyAction runs one of them only after
 * onLayout has recorded measuredHeight, and a Scroller advanced in computeScroll animates scrollY
 * toward 0 (shown) or measuredHeight (hidden). Touch moves change scrollY directly, and on release
 * the view either hides or springs back. Reaching the hidden offset makes the view invisible and
 * calls the hide listener.
 */
package com.solrenix.notifierlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * NotifierView
 * <p>
 * 1、用于支持多种布局
 * 2、用于支持 recyclerView
 */
public class NotifierView extends FrameLayout {
    private static final int DEFAULT_DURATION = 300;
    /**
     * True while a finger drives the scroll; it stops onScrollChanged from hiding the view
     * mid-drag, so release handles that case instead.
     */
    private boolean isInTouch;
    /**
     * Stays false until the first layout after new content is added, and queued actions wait until
     * then because measuredHeight is not yet valid.
     */
    private boolean isLaidOut;
    private NotifierHideListener notifierHideListener;
    private Scroller scroller;
    /**
     * Pending show and hide requests in call order; each notifyAction call takes at most one from
     * the front.
     */
    private List<Action> actions;
    private int duration = DEFAULT_DURATION;
    private boolean draggable = true;
    private int measuredHeight;
    private int lastY;
    private int touchSloop;
    /**
     * Set once a gesture is found over a scrollable child, so no later move of that gesture is
     * intercepted.
     */
    private boolean isInScrollableView = false;
    private NotifierAdapter adapter;

    public NotifierView(@NonNull Context context) {
        this(context, null);
    }

    public NotifierView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isInTouch = false;
        setBackgroundColor(Color.TRANSPARENT);
        actions = new LinkedList<>();
        isLaidOut = false;
        // Starts invisible, and the first layout scrolls the content to the hidden offset, so
        // nothing shows until showNotifier.
        setVisibility(INVISIBLE);
        touchSloop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    public void setHideListener(NotifierHideListener hideListener) {
        notifierHideListener = hideListener;
    }

    private void addViewInside(View view) {
        removeParent(view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        super.addView(view, params);
        // New content needs a fresh height, so actions wait for the next onLayout, which also
        // scrolls the content out of sight.
        isLaidOut = false;
        requestLayout();
    }

    public void setAdapter(NotifierAdapter adapter) {
        this.adapter = adapter;
    }

    private void removeParent(View view) {
        // addView rejects a view that still has a parent, so the view is detached from any
        // previous container first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void showNotifier() {
        checkIfResetViewNeeded();
        actions.add(new Action(duration, Type.SHOW));
        notifyAction();
    }

    public void hideNotifier() {
        checkIfResetViewNeeded();
        actions.add(new Action(duration, Type.HIDE));
        notifyAction();
    }

    /**
     * Replaces the content when the first child is not the adapter's current holder view, for
     * example on first use or after a view-type change. adapter must already be set, because it is
     * dereferenced here.
     */
    private void checkIfResetViewNeeded() {
        View childView = getChildAt(0);
        View adapterView = adapter.getView();
        if (childView != adapterView) {
            removeAllViews();
            addViewInside(adapterView);
        }
    }

    private void notifyAction() {
        if (actions.size() != 0 && isLaidOut) {
            Action action = actions.remove(0);
            int startY = getScrollY();
            // The target is 0 for SHOW and measuredHeight for HIDE, so distance is the remaining
            // travel. With height 90 and scrollY 30, HIDE gives 60; SHOW from 90 gives -90.
            final int distance = (action.type == Type.SHOW ? 0 : measuredHeight) - startY;
            if (action.type == Type.SHOW && getVisibility() != View.VISIBLE) {
                setVisibility(VISIBLE);
            }
            if (distance != 0) {
                anim(action.duration, startY, distance);
            }
        }
    }

    private void anim(int duration, int startY, int distance) {
        // Any running animation is cut off, so the new one starts from the current scrollY instead
        // of competing with the old one.
        stopAnim();
        scroller.startScroll(0, startY, 0, distance, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (oldt != t) {
            // Hides only when scrollY reaches measuredHeight outside a drag and not in a single
            // full-height jump. At height 90, an animated step from 84 to 90 hides the view, but a
            // direct scrollTo from 0 to 90 does not.
            if (t == measuredHeight && !isInTouch && t - oldt != measuredHeight && getVisibility() != INVISIBLE) {
                setVisibility(INVISIBLE);
                onHidden(false);
            }
        }
    }

    private void onHidden(boolean isByDrag) {
        if (notifierHideListener != null) {
            notifierHideListener.onNotifierHide();
        }
    }

    private void stopAnim() {
        scroller.forceFinished(true);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isInScrollableView = false;
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();

                // The gesture is taken only while draggable, after vertical movement passes the
                // touch slop. A gesture that starts over a scrollable child stays with that child
                // until the next DOWN.
                if (draggable && !isInScrollableView && Math.abs(ev.getY() - lastY) > touchSloop) {
                    // The hit test runs only when the adapter declares a scrollable child, and a
                    // touch over that child leaves the gesture to it.
                    if (adapter.isScrollableViewContained() && findChildUnderTouchScrollable(this, x, y)) {
                        intercept = false;
                        isInScrollableView = true;
                    } else {
                        intercept = true;
                        // The DOWN went to a child, so the touch starts here.
                        isInTouch = true;
                    }
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int scrollY = getScrollY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                isInTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isInTouch = false;
                // On release or cancel, a fully dragged-out view hides immediately. More than a
                // third scrolled away animates to hidden, and less springs back. For example, at
                // height 90, scrollY 31 hides and 30 shows.
                if (scrollY == measuredHeight && getVisibility() != INVISIBLE) {
                    setVisibility(INVISIBLE);
                    onHidden(true);
                } else if (scrollY > measuredHeight / 3) {
                    hideNotifier();
                } else {
                    showNotifier();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves follow the finger while scrollY is within 0 and measuredHeight and are
                // clamped at both ends. A finger moving up gives a positive dy, which scrolls the
                // content further out. With lastY 100, y 80 and scrollY 10, the view scrolls to
                // 30.
                if (draggable && scrollY <= measuredHeight && scrollY >= 0) {
                    int dy = lastY - y;
                    if (scrollY + dy < 0) {
                        scrollTo(0, 0);
                    } else if (scrollY + dy > measuredHeight) {
                        scrollTo(0, measuredHeight);
                    } else {
                        scrollBy(0, dy);
                    }
                    lastY = y;
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture in this view.
        return true;
    }

    private boolean findChildUnderTouchScrollable(ViewGroup vg, int x, int y) {
        final int count = vg.getChildCount();
        // Children are tested from last to first, so the topmost one is tried first. On a hit, the
        // adapter is asked about that child, then the search recurses into it with coordinates
        // shifted into its space plus its scroll offset.
        for (int i = count - 1; i >= 0; i--) {
            View child = vg.getChildAt(i);
            if (child != null && x >= child.getX() && x < (child.getX() + child.getWidth())
                    && y >= child.getY() && y < (child.getY() + child.getHeight())) {
                return adapter.testScrollable(child)
                        || child instanceof ViewGroup
                        && findChildUnderTouchScrollable((ViewGroup) child,
                        x - (int) child.getX() + child.getScrollX(),
                        y - (int) child.getY() + child.getScrollY());
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // measuredHeight updates only when the bounds changed. Content that is not visible is kept
        // at the new hidden offset.
        if (changed) {
            measuredHeight = getMeasuredHeight();
        }
        if (!isLaidOut) {
            scrollTo(0, measuredHeight);
            isLaidOut = true;
        }
        if (changed && getVisibility() != VISIBLE) {
            scrollTo(0, measuredHeight);
        }
        // Each layout pass starts at most one queued action, which picks up a show or hide
        // requested before the height was known.
        notifyAction();
    }

    /**
     * 修改滑动的 duration
     *
     * @param duration duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    enum Type {
        SHOW,
        HIDE
    }

    /**
     * Duration is captured when the request is queued, so a later setDuration leaves already
     * queued actions unchanged.
     */
    static class Action {
        int duration;
        Type type;

        public Action(int duration, Type type) {
            this.duration = duration;
            this.type = type;
        }
    }


    public interface NotifierHideListener {
        void onNotifierHide();
    }

}
