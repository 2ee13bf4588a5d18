// Stand-in for WP7ProgressBar (ir.alirezabdn.wp7progress): a progress view that shows and hides itself.
package ir.alirezabdn.wp7progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WP10ProgressBar extends View {
    public WP10ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgressBar() {
        setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        setVisibility(GONE);
    }
}
