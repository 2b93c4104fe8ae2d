package com.example.ab.myringtoneapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of all its rows, so the whole grid shows inside a
 * scrolling screen.
 */
public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST then lets every row fit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        // The measured full height is stored as a fixed layout height, so the grid never scrolls
        // by itself.
        getLayoutParams().height = getMeasuredHeight();
    }
}
