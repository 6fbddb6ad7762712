/*
 * RecyclerView that caps its measured height at a maximum read from its XML attributes, cutting
 * taller content down and leaving shorter content alone.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mingtai.wp.R;

public class MaxRecyclerView extends RecyclerView {

    /**
     * Maximum height in pixels; the one-argument constructor leaves it at 0, which cuts any
     * positive height down to 0.
     */
    private int mMaxHeight = 0;

    public MaxRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,@Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MaxRecyclerView);
        // Reads the first attribute of the styleable as a dimension, defaulting to 0 when it is
        // absent.
        mMaxHeight = typedArray.getLayoutDimension(0,0);
        typedArray.recycle();//内存回收
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int realHeight = getMeasuredHeight();
        // Measures normally first, then clamps: with a 300px limit, 500px of content is shown at
        // 300px, while 200px of content stays at 200px.
        if (realHeight > mMaxHeight) {
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        }
    }

}
