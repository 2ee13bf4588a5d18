// Stand-in for ViewPagerIndicator (com.viewpagerindicator): a page indicator that draws a dot per page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CirclePageIndicator extends PageMarksView {
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawMark(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, 4 * density, paint);
    }
}
