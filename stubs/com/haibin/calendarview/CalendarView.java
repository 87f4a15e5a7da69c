// Stand-in for the calendar library's CalendarView, which can't be had here: draws one month (today's
// at start), marks the scheme days in their colour and text, and, when scrollable, moves a month on a
// horizontal swipe and tells the month-change listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<String> selected = new HashSet<>();
    private Map<String, Calendar> schemes = new HashMap<>();
    private int year = today.get(java.util.Calendar.YEAR);
    private int month = today.get(java.util.Calendar.MONTH) + 1;
    private boolean scrollable;
    private float downX;
    private OnMonthChangeListener listener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMonthViewScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar calendar : calendars) {
            selected.add(calendar.toString());
        }
        invalidate();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches pass through unless setMonthViewScrollable(true) was called; scrolling starts
        // off in this stub, while the library's month view scrolls by default.
        if (!scrollable) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 5f) {
            month += event.getX() < downX ? 1 : -1;
            if (month > 12 || month < 1) {
                year += month > 12 ? 1 : -1;
                month = month > 12 ? 1 : 12;
            }
            invalidate();
            if (listener != null) listener.onMonthChange(year, month);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 7f;
        float height = getHeight() / 7f;
        float radius = Math.min(width, height) * 0.45f;
        paint.setTextSize(height / 3);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], width * i + width / 2, height / 2, paint);
        }
        java.util.Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        for (int day = 1; day <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); day++) {
            float x = (offset + day - 1) % 7 * width + width / 2;
            float y = ((offset + day - 1) / 7 + 1) * height + height / 2;
            Calendar cell = new Calendar();
            cell.setYear(year);
            cell.setMonth(month);
            cell.setDay(day);
            Calendar scheme = schemes.get(cell.toString());
            if (scheme != null || selected.contains(cell.toString())) {
                paint.setColor(scheme != null ? scheme.getSchemeColor() : Color.LTGRAY);
                canvas.drawCircle(x, y, radius, paint);
            }
            paint.setColor(scheme != null ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), x, y, paint);
            if (scheme != null) {
                canvas.drawText(scheme.getScheme(), x, y + height / 3, paint);
            }
        }
    }
}
