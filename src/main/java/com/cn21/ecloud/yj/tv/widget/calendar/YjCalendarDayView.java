package com.cn21.ecloud.yj.tv.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

/**
 * One day cell of a month page. A day of the shown month is clicked through OnDayClickListener
 * while it is available; a day of the month before or after is shown greyed and its click goes
 * to OnDisabledDayClickListener. A day with recordings carries a dot under its number, and today
 * is shown bold until the pager clears the mark.
 */
public class YjCalendarDayView extends FrameLayout implements View.OnClickListener {

    private final TextView dayText;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int day;
    private boolean inMonth;
    private boolean marked;
    private OnDayClickListener dayClickListener;
    private OnDisabledDayClickListener disabledDayClickListener;

    public YjCalendarDayView(Context context) {
        super(context);
        dayText = new TextView(context);
        dayText.setId(R.id.day_tv);
        dayText.setGravity(Gravity.CENTER);
        dayText.setBackgroundResource(R.color.yj_white_transparent);
        addView(dayText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markPaint.setColor(getResources().getColor(R.color.yj_main_color));
        setWillNotDraw(false);
        setFocusable(true);
        setOnClickListener(this);
        setOnFocusChangeListener(new DayFocusChangeListener(this));
    }

    /**
     * Shows a day. available only counts for a day of the shown month; the others stay enabled so
     * that their click can turn the page.
     */
    void bind(int day, boolean inMonth, boolean available, boolean marked, boolean today) {
        this.day = day;
        this.inMonth = inMonth;
        this.marked = inMonth && marked;
        dayText.setText(String.valueOf(day));
        dayText.setTextColor(inMonth && available ? Color.WHITE : Color.GRAY);
        setToday(inMonth && today);
        setEnabled(!inMonth || available);
        invalidate();
    }

    void setToday(boolean today) {
        dayText.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
    }

    public int getDay() {
        return day;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.dayClickListener = listener;
    }

    public void setOnDisabledDayClickListener(OnDisabledDayClickListener listener) {
        this.disabledDayClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!inMonth) {
            if (disabledDayClickListener != null) {
                disabledDayClickListener.onDisabledDayClick();
            }
        } else if (isEnabled() && dayClickListener != null) {
            dayClickListener.onDayClick(this, day);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (marked) {
            float radius = getHeight() / 16f;
            canvas.drawCircle(getWidth() / 2f, getHeight() - 3 * radius, radius, markPaint);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(YjCalendarDayView dayView, int day);
    }

    public interface OnDisabledDayClickListener {
        void onDisabledDayClick();
    }
}
