/*
 * Lays out a one-day timeline as a ViewGroup. Hour labels run down the left, divider lines are
 * drawn in onDraw, and event child views are sized and placed from their minute ranges.
 * setHourLabelViews supplies the labels. setEventViews supplies the events and computes each
 * event's column and the column count of its overlap group. onMeasure and onLayout read those
 * parallel lists by the same index. Every vertical position goes through minuteToY, at
 * halfHourHeight pixels per 30 minutes below an offset of half the tallest label.
 */
package com.fenrito.beautycentermanagement.presentation.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrito.beautycentermanagement.R
import kotlin.math.max

/**
 * One day as a column of hours: the hour labels down the left, a line at every hour and half hour,
 * and the event views placed by their time range. Overlapping events share the width side by side.
 */
class DayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /** A span of the day in minutes from midnight, e.g. 14:30-15:15 is 870..915. */
    class EventTimeRange(val start: Int, val end: Int)

    /**
     * Read from the layout attributes in init only; the default range 0..23 covers the whole day.
     */
    var startHour: Int = 0
        private set
    var endHour: Int = 23
        private set

    /**
     * Pixel height of 30 minutes. The default is 50dp, e.g. 100 px at density 2.
     */
    private val halfHourHeight: Int
    /**
     * Each label is measured at exactly this width. Events start to the right of it, after
     * hourLabelMarginEnd.
     */
    private val hourLabelWidth: Int
    private val hourLabelMarginEnd: Int
    /**
     * Gap around each event. It is taken off the width and height, added on the left and half of
     * it added on top.
     */
    private val eventMargin: Int
    private val hourDividerPaint = Paint()
    private val halfHourDividerPaint = Paint()

    /**
     * Label i is centred on the line for hour startHour + i, so labels must be given in hour
     * order.
     */
    private val hourLabelViews = ArrayList<TextView>()
    /**
     * eventViews and eventTimeRanges are parallel: index i of one belongs to index i of the other.
     * setEventViews must therefore receive lists of equal size.
     */
    private val eventViews = ArrayList<View>()
    private val eventTimeRanges = ArrayList<EventTimeRange>()
    // Column of each event and number of columns of its group of overlapping events
    private val eventColumns = ArrayList<Int>()
    /**
     * Never below 1, because closeGroup applies max(1, ...), so the divisions in onMeasure and
     * onLayout cannot divide by zero.
     */
    private val eventColumnCounts = ArrayList<Int>()

    init {
        val density = resources.displayMetrics.density
        // The typed array is recycled once all values are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DayView)
        startHour = a.getInt(R.styleable.DayView_startHour, 0)
        endHour = a.getInt(R.styleable.DayView_endHour, 23)
        halfHourHeight = a.getDimensionPixelSize(R.styleable.DayView_halfHourHeight, (50 * density).toInt())
        hourLabelWidth = a.getDimensionPixelSize(R.styleable.DayView_hourLabelWidth, (55 * density).toInt())
        hourLabelMarginEnd = a.getDimensionPixelSize(R.styleable.DayView_hourLabelMarginEnd, 0)
        eventMargin = a.getDimensionPixelSize(R.styleable.DayView_eventMargin, 0)
        // The divider is at least 1 px. density.toInt() truncates, e.g. 2.75 gives 2.
        val dividerHeight = a.getDimensionPixelSize(R.styleable.DayView_dividerHeight, max(1, density.toInt()))
        hourDividerPaint.color = a.getColor(R.styleable.DayView_hourDividerColor, 0xFFD4D4D4.toInt())
        hourDividerPaint.strokeWidth = dividerHeight.toFloat()
        halfHourDividerPaint.color = a.getColor(R.styleable.DayView_halfHourDividerColor, 0xFFF5F5F5.toInt())
        halfHourDividerPaint.strokeWidth = dividerHeight.toFloat()
        a.recycle()
        // A ViewGroup skips onDraw by default; without this call the divider lines would not be
        // drawn.
        setWillNotDraw(false)
    }

    /**
     * Old labels are removed first, so repeated calls replace them instead of stacking them as
     * children.
     */
    fun setHourLabelViews(views: List<TextView>) {
        hourLabelViews.forEach { removeView(it) }
        hourLabelViews.clear()
        hourLabelViews.addAll(views)
        hourLabelViews.forEach { addView(it) }
    }

    /** Takes the event views out of the day and hands them back, so the caller can reuse them. */
    fun removeEventViews(): List<View>? {
        // The copy is taken before clearing, so the returned list still holds the views. The
        // result is never null. The column lists are left as they are; with no event views,
        // onMeasure and onLayout never read them.
        val removed = ArrayList(eventViews)
        eventViews.forEach { removeView(it) }
        eventViews.clear()
        eventTimeRanges.clear()
        return removed
    }

    /**
     * Ranges are minutes from midnight, matched to views by index.
     */
    fun setEventViews(views: List<View>, timeRanges: List<EventTimeRange>) {
        // Drops the previous events, so the lists never accumulate across calls.
        removeEventViews()
        eventViews.addAll(views)
        eventTimeRanges.addAll(timeRanges)
        eventViews.forEach { addView(it) }
        // Columns must be computed before the next measure, which reads eventColumnCounts for
        // every view.
        arrangeColumns()
    }

    // Events that overlap, directly or through others, form a group; each gets the first column
    // free at its start.
    private fun arrangeColumns() {
        eventColumns.clear()
        eventColumnCounts.clear()
        // Indices are sorted by start rather than the ranges themselves, so results can be stored
        // back under each event's original index.
        val order = eventTimeRanges.indices.sortedBy { eventTimeRanges[it].start }
        val columns = IntArray(eventTimeRanges.size)
        val counts = IntArray(eventTimeRanges.size)
        var group = ArrayList<Int>()
        var columnEnds = ArrayList<Int>()
        // The latest end seen in the current group. Starting at Int.MIN_VALUE makes the first
        // event close the still-empty group, which does nothing.
        var groupEnd = Int.MIN_VALUE
        fun closeGroup() {
            // Every member of a group gets the number of columns that group opened. For example,
            // 540..600, 570..630 and 600..660 fall in columns 0, 1 and 0, and all three get 2.
            group.forEach { counts[it] = max(1, columnEnds.size) }
            group = ArrayList()
            columnEnds = ArrayList()
        }
        for (i in order) {
            val range = eventTimeRanges[i]
            // An event starting exactly when the group ends begins a new group, so back-to-back
            // events each keep the full width.
            if (range.start >= groupEnd) closeGroup()
            // The leftmost column whose last event ended by this start is reused; when none is
            // free, a new column is opened.
            var column = columnEnds.indexOfFirst { it <= range.start }
            if (column < 0) {
                column = columnEnds.size
                columnEnds.add(range.end)
            } else {
                columnEnds[column] = range.end
            }
            columns[i] = column
            group.add(i)
            // The group end grows with every member, so an event is chained into the group through
            // any overlap, not only with its first event.
            groupEnd = max(groupEnd, range.end)
        }
        // The last group is never closed inside the loop, so it is closed here.
        closeGroup()
        columns.forEach { eventColumns.add(it) }
        counts.forEach { eventColumnCounts.add(it) }
    }

    // The first hour line sits half a label below the top, so the first label is not cut.
    private fun topOffset(): Int = (hourLabelViews.maxOfOrNull { it.measuredHeight } ?: 0) / 2

    /**
     * Integer arithmetic, multiplying before dividing. With startHour 8, halfHourHeight 100 and
     * offset 20, minute 570 maps to 20 + 90 * 100 / 30 = 320.
     */
    private fun minuteToY(minute: Int): Int =
        topOffset() + (minute - startHour * 60) * halfHourHeight / 30

    /**
     * Labels are measured first because topOffset, which every minuteToY call below relies on,
     * reads their measured heights.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        hourLabelViews.forEach {
            it.measure(
                MeasureSpec.makeMeasureSpec(hourLabelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
        // Leaves room for the label column, its end margin and one eventMargin.
        val eventsWidth = max(0, width - hourLabelWidth - hourLabelMarginEnd - eventMargin)
        eventViews.forEachIndexed { i, view ->
            val range = eventTimeRanges[i]
            // For example, 600 px shared by 2 columns gives 300 each, and the view is made 300
            // minus eventMargin wide.
            val columnWidth = eventsWidth / eventColumnCounts[i]
            view.measure(
                MeasureSpec.makeMeasureSpec(max(0, columnWidth - eventMargin), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(max(0, minuteToY(range.end) - minuteToY(range.start) - eventMargin), MeasureSpec.EXACTLY)
            )
        }
        // The content ends one hour after endHour, plus the offset again at the bottom. With
        // 0..23, halfHourHeight 100 and offset 20, that is 4820 + 20 = 4840.
        val height = minuteToY((endHour + 1) * 60) + topOffset()
        // resolveSize keeps the parent's limit when its spec is exact or at-most.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each label is centred on its hour line.
        hourLabelViews.forEachIndexed { i, label ->
            val top = minuteToY((startHour + i) * 60) - label.measuredHeight / 2
            label.layout(0, top, label.measuredWidth, top + label.measuredHeight)
        }
        // The same left edge that onDraw uses for the divider lines.
        val left = hourLabelWidth + hourLabelMarginEnd
        // Uses the laid-out width with the same formula as onMeasure, so column widths match the
        // measured views.
        val eventsWidth = max(0, (r - l) - left - eventMargin)
        eventViews.forEachIndexed { i, view ->
            val columnWidth = eventsWidth / eventColumnCounts[i]
            // With left 55, column 1 of width 300 and margin 8, x = 55 + 300 + 8 = 363.
            val x = left + eventColumns[i] * columnWidth + eventMargin
            // Only half the margin goes on top; the height was already reduced by the full margin,
            // which leaves half a margin below.
            val y = minuteToY(eventTimeRanges[i].start) + eventMargin / 2
            view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
        }
    }

    /**
     * onDraw runs before the children are drawn, so the lines appear beneath the event views.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = (hourLabelWidth + hourLabelMarginEnd).toFloat()
        // Each hour from startHour to endHour gets both lines, so the last half-hour line sits at
        // endHour:30, inside the measured height.
        for (hour in startHour..endHour) {
            val y = minuteToY(hour * 60).toFloat()
            canvas.drawLine(left, y, width.toFloat(), y, hourDividerPaint)
            val half = minuteToY(hour * 60 + 30).toFloat()
            canvas.drawLine(left, half, width.toFloat(), half, halfHourDividerPaint)
        }
    }
}
