// Stand-in for InsLoadingView (com.qintong.library): an image view that shows the picture being uploaded.
package com.qintong.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InsLoadingView extends ImageView {
    public InsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
