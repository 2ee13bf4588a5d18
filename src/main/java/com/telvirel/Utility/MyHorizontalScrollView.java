/*
 * Passes each scroll change to one optional listener after the base view has handled it. Setting a
 * listener replaces the previous one, and null stops the relaying.
 */
package com.telvirel.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll position changes to a listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    /**
     * Only the two-argument constructor, the one layout inflation calls, is declared.
     */
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the listener sees the view after it has moved.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
