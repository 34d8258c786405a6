package com.lorsalix.capa;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A container that shows one state at a time: its own children (the content), or an empty, error
 * or loading view inflated from cp_empty_layout / cp_error_layout / cp_load_layout (defaults
 * capa_empty_layout, capa_error_layout, capa_load_layout) the first time that state is shown.
 * cp_state picks the state shown after inflation (content by default). With cp_anim_enable the
 * incoming view plays cp_anim_in and the outgoing one cp_anim_out (defaults capa_fade_in and
 * capa_fade_out).
 */
public class CapaLayout extends FrameLayout {
    // The values of the cp_state enum.
    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOAD = 3;

    private int emptyLayout;
    private int errorLayout;
    private int loadLayout;
    private boolean animEnable;
    private int animIn;
    private int animOut;

    private int state;
    private View emptyView;
    private View errorView;
    private View loadView;

    public CapaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CapaLayout);
        try {
            emptyLayout = a.getResourceId(R.styleable.CapaLayout_cp_empty_layout, R.layout.capa_empty_layout);
            errorLayout = a.getResourceId(R.styleable.CapaLayout_cp_error_layout, R.layout.capa_error_layout);
            loadLayout = a.getResourceId(R.styleable.CapaLayout_cp_load_layout, R.layout.capa_load_layout);
            animEnable = a.getBoolean(R.styleable.CapaLayout_cp_anim_enable, false);
            animIn = a.getResourceId(R.styleable.CapaLayout_cp_anim_in, R.anim.capa_fade_in);
            animOut = a.getResourceId(R.styleable.CapaLayout_cp_anim_out, R.anim.capa_fade_out);
            state = a.getInt(R.styleable.CapaLayout_cp_state, STATE_CONTENT);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from XML are the content; the initial state is shown without animation.
        show(state, false);
    }

    public void toContent() {
        switchTo(STATE_CONTENT);
    }

    public void toEmpty() {
        switchTo(STATE_EMPTY);
    }

    public void toError() {
        switchTo(STATE_ERROR);
    }

    private void switchTo(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        show(newState, animEnable);
    }

    private void show(int shownState, boolean animate) {
        View stateView = stateView(shownState);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == emptyView || child == errorView || child == loadView;
            boolean visible = stateView == null ? !isStateView : child == stateView;
            setShown(child, visible, animate);
        }
    }

    /**
     * The view of a non-content state, inflated and added on first use; null for the content.
     */
    private View stateView(int shownState) {
        switch (shownState) {
            case STATE_EMPTY:
                if (emptyView == null) {
                    emptyView = inflateState(emptyLayout);
                }
                return emptyView;
            case STATE_ERROR:
                if (errorView == null) {
                    errorView = inflateState(errorLayout);
                }
                return errorView;
            case STATE_LOAD:
                if (loadView == null) {
                    loadView = inflateState(loadLayout);
                }
                return loadView;
            default:
                return null;
        }
    }

    private View inflateState(@LayoutRes int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private void setShown(View child, boolean visible, boolean animate) {
        int visibility = visible ? VISIBLE : GONE;
        if (child.getVisibility() == visibility) {
            return;
        }
        if (animate) {
            // A view made GONE while its animation runs is still drawn until the animation ends.
            child.startAnimation(AnimationUtils.loadAnimation(getContext(), visible ? animIn : animOut));
        } else {
            child.clearAnimation();
        }
        child.setVisibility(visibility);
    }
}
