// Stand-in for ShowMoreTextView (com.skyhope.showmoretextview): a text view cut to a number of lines; a tap shows all of it, another tap cuts it again.
package com.skyhope.showmoretextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowMoreTextView extends TextView {
    private int showingLine;
    private boolean expanded;

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowingLine(int showingLine) {
        this.showingLine = showingLine;
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(showingLine);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : this.showingLine);
        });
    }
}
