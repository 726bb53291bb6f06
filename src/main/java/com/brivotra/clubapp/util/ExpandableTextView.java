package com.brivotra.clubapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows its first lines only (trimmed) and a click shows it all, or trims it again.
 */
public class ExpandableTextView extends TextView {

    private static final int TRIM_LINES = 3;
    private boolean trim = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(TRIM_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trim = !trim;
                setMaxLines(trim ? TRIM_LINES : Integer.MAX_VALUE);
            }
        });
    }

    public boolean isTrim() {
        return trim;
    }
}
