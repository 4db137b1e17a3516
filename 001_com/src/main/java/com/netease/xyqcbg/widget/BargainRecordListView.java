package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.ColorUtils;
import com.netease.loginapi.ScreenUtils;

public class BargainRecordListView extends ListView {
    public static Thunder thunder;
    private Paint mLinePaint;

    public BargainRecordListView(Context context) {
        super(context);
        this.mLinePaint = new Paint();
        // In edit mode ColorUtils is not called, so the paint has no anti-aliasing and keeps its
        // default colour.
        if (!isInEditMode()) {
            this.mLinePaint.setAntiAlias(true);
            this.mLinePaint.setColor(ColorUtils.getColor(R.color.textGrayColor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 22353)) {
            ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 22353);
            return;
        }
        ThunderUtil.canTrace(22353);
        // dp2px scales 10 dp by screen density, giving 30 px at density 3; the line runs from y 0
        // to the current view height.
        float x = ScreenUtils.dp2px(getContext(), 10.0f);
        canvas.drawLine(x, 0.0f, x, getHeight(), this.mLinePaint);
        // The line is drawn first, so any list drawing done after it can cover the line.
        super.onDraw(canvas);
    }

    public BargainRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mLinePaint = new Paint();
        if (!isInEditMode()) {
            this.mLinePaint.setAntiAlias(true);
            this.mLinePaint.setColor(ColorUtils.getColor(R.color.textGrayColor));
        }
    }

    public BargainRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mLinePaint = new Paint();
        if (!isInEditMode()) {
            this.mLinePaint.setAntiAlias(true);
            this.mLinePaint.setColor(ColorUtils.getColor(R.color.textGrayColor));
        }
    }
}
