// Stand-in for ViewPagerIndicator (com.viewpagerindicator): a page indicator that draws a short line per page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LinePageIndicator extends PageMarksView {
    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * density);
    }

    @Override
    void drawMark(Canvas canvas, float cx, float cy) {
        canvas.drawLine(cx - 6 * density, cy, cx + 6 * density, cy, paint);
    }
}
