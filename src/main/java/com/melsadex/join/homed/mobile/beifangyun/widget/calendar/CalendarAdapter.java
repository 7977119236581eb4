/*
 * Fills a 42-cell grid for the month that lies pageIndex months after year/month, starting day 1
 * in the cell of that month's first weekday and leaving the other cells blank. A day's issue is
 * the first series item whose event_idx starts with that date. Days with an issue are black and
 * tappable; the others are light grey. A tap toggles the issue's event_id in a static set shared
 * by every adapter built on the same list object, redraws, and passes the callback the number of
 * ticked items in the list and the tapped date. Building an adapter with a different list clears
 * the set.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.SearchSeriesData.SearchSeriestItem;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One month of a 7-column calendar grid, pageIndex months away from the given date. Days that
 * have an issue of the series (event_idx "yyyyMMdd") can be ticked; ticks are kept across the month
 * pages of one screen and each tick change reports how many issues are ticked.
 */
public class CalendarAdapter extends BaseAdapter {

    public interface Callback {
        void onPageChanged(int count, String text);
    }

    /**
     * Holds event_id values, so a tick made on one month page also shows on other pages built from
     * the same list.
     */
    private static final Set<String> checked = new HashSet<String>();
    /** The list the ticks belong to: a screen's month pages share its list, a screen opened anew has its own. */
    private static List<SearchSeriestItem> checkedSeries;
    private final Activity activity;
    private final List<SearchSeriestItem> series;
    private final Callback callback;
    private final int showYear, showMonth, firstWeekday, days;

    public CalendarAdapter(Activity activity, FragmentManager fm, int pageIndex, int pageSize, int year, int month, int day,
                           List<SearchSeriestItem> series, Callback callback) {
        this.activity = activity;
        this.series = series;
        this.callback = callback;
        // Compared by reference: a list with the same content but a different object still clears
        // the ticks.
        if (series != checkedSeries) {
            checked.clear();
            checkedSeries = series;
        }
        Calendar c = Calendar.getInstance();
        // clear() drops the time fields so only the date set below counts; the month argument is
        // 1-based and Calendar's is 0-based.
        c.clear();
        c.set(year, month - 1, 1);
        // Adding months carries into the year: month 11 with pageIndex 3 gives month 2 of the next
        // year.
        c.add(Calendar.MONTH, pageIndex);
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH) + 1;
        // 0 for Sunday up to 6 for Saturday, which is also the number of blank cells before day 1.
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getShowYear() {
        return showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    private SearchSeriestItem issueOf(int dayOfMonth) {
        // Day 5 of month 3 gives a string ending in 0305; the first item in list order whose
        // event_idx starts with it is returned.
        String date = String.format(Locale.US, "%04d%02d%02d", showYear, showMonth, dayOfMonth);
        if (series != null) {
            for (SearchSeriestItem item : series) {
                if (item.getEvent_idx() != null && item.getEvent_idx().startsWith(date)) return item;
            }
        }
        return null;
    }

    private int checkedCount() {
        int n = 0;
        if (series != null) {
            for (SearchSeriestItem item : series) if (checked.contains(item.getEvent_id())) n++;
        }
        return n;
    }

    @Override
    public int getCount() {
        // Six weeks of seven cells, enough for a 31-day month that starts on Saturday, which needs
        // 6 blanks plus 31 days, 37 cells.
        return 42;
    }

    @Override
    public Object getItem(int position) {
        // With firstWeekday 3, position 3 is day 1 and position 0 gives day -2, which returns
        // null.
        int d = position - firstWeekday + 1;
        return d >= 1 && d <= days ? issueOf(d) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell can still have an old listener and background, so both are reset below
        // before use.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        // The height is one seventh of the screen width, which makes the cells square when the
        // grid spans the screen.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppSettings.screenWidth / 7));
        final int d = position - firstWeekday + 1;
        cell.setOnClickListener(null);
        cell.setBackgroundColor(Color.WHITE);
        if (d < 1 || d > days) {
            cell.setText("");
            return cell;
        }
        cell.setText(String.valueOf(d));
        final SearchSeriestItem issue = issueOf(d);
        cell.setTextColor(issue == null ? Color.LTGRAY : Color.BLACK);
        if (issue != null) {
            if (checked.contains(issue.getEvent_id())) cell.setBackgroundColor(Color.rgb(0xcc, 0xe5, 0xff));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the id was not ticked, in which case it is added:
                    // a toggle.
                    if (!checked.remove(issue.getEvent_id())) checked.add(issue.getEvent_id());
                    // Redraws this page; other pages show the change the next time they build
                    // their cells.
                    notifyDataSetChanged();
                    // The text is unpadded year-month-day, so day 5 of month 3 gives a string
                    // ending in "-3-5".
                    if (callback != null) callback.onPageChanged(checkedCount(), showYear + "-" + showMonth + "-" + d);
                }
            });
        }
        return cell;
    }
}
