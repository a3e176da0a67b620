// Stand-in for times-square's CalendarPickerView: a vertical LinearLayout whose children given in
// XML sit above a list of months; each month is a title, a weekday row and week rows of day cells.
// Days from init's min (inclusive) to max (exclusive) are selectable; tapping one selects it (single
// selection) and calls the listener. Views are built in code.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CalendarPickerView extends LinearLayout {

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);

		void onDateUnselected(Date date);
	}

	private final ListView monthList;
	private final Set<Date> highlighted = new HashSet<Date>();
	private Date minDate, maxDate, selected;
	private Locale locale = Locale.getDefault();
	private int monthCount;
	private OnDateSelectedListener listener;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		monthList = new ListView(context);
		monthList.setAdapter(new BaseAdapter() {
			public int getCount() {
				return monthCount;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return monthView(position);
			}
		});
		addView(monthList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Puts the month list below the children given in XML. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		removeView(monthList);
		addView(monthList);
	}

	/** Shows the months from minDate's to the one holding the day before maxDate's day. */
	public void init(Date minDate, Date maxDate, Locale locale) {
		this.minDate = midnight(minDate);
		this.maxDate = midnight(maxDate);
		this.locale = locale;
		Calendar first = calendar(this.minDate), last = calendar(new Date(this.maxDate.getTime() - 1));
		monthCount = (last.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + last.get(Calendar.MONTH) - first.get(Calendar.MONTH) + 1;
		selected = null;
		refresh();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	/** Selects a selectable date without calling the listener and scrolls to its month. */
	public void selectDate(Date date) {
		Date day = midnight(date);
		if (selectable(day)) {
			selected = day;
			refresh();
			Calendar c = calendar(day), first = calendar(minDate);
			monthList.setSelection((c.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - first.get(Calendar.MONTH));
		}
	}

	/** Marks these days (shown in another colour). */
	public void highlightDates(Collection<Date> dates) {
		for (Date d : dates) {
			highlighted.add(midnight(d));
		}
		refresh();
	}

	private void refresh() {
		((BaseAdapter) monthList.getAdapter()).notifyDataSetChanged();
	}

	private boolean selectable(Date day) {
		return !day.before(minDate) && day.before(maxDate);
	}

	private View monthView(int index) {
		Context context = getContext();
		LinearLayout month = new LinearLayout(context);
		month.setOrientation(VERTICAL);
		Calendar c = calendar(minDate);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, index);
		String pattern = DateFormat.getBestDateTimePattern(locale, "yMMMM");
		month.addView(cell(new SimpleDateFormat(pattern, locale).format(c.getTime()), null));
		int firstDay = Calendar.getInstance(locale).getFirstDayOfWeek();
		String[] names = new DateFormatSymbols(locale).getShortWeekdays();
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < 7; i++) {
			row.addView(cell(names[(firstDay - 1 + i) % 7 + 1], null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		month.addView(row);
		// Leading blanks up to the first of the month, then the days, then trailing blanks to a full week.
		int lead = (c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < (lead + days + 6) / 7 * 7; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(context);
				month.addView(row);
			}
			int dayOfMonth = i - lead + 1;
			boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= days;
			if (inMonth) {
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			}
			row.addView(inMonth ? cell(String.valueOf(dayOfMonth), c.getTime()) : cell("", null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		return month;
	}

	/** A text cell; a day cell (day != null) is enabled and clickable only when selectable. */
	private TextView cell(String text, final Date day) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, pad, 0, pad);
		if (day != null) {
			cell.setEnabled(selectable(day));
			cell.setTextColor(!selectable(day) ? Color.LTGRAY : day.equals(selected) ? Color.WHITE : Color.BLACK);
			if (day.equals(selected)) {
				cell.setBackgroundColor(Color.rgb(0x3a, 0x9b, 0xd9));
			} else if (highlighted.contains(day)) {
				cell.setBackgroundColor(Color.rgb(0xff, 0xe0, 0xb0));
			}
			if (selectable(day)) {
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Date old = selected;
						selected = day;
						refresh();
						if (listener != null) {
							if (old != null) {
								listener.onDateUnselected(old);
							}
							listener.onDateSelected(day);
						}
					}
				});
			}
		}
		return cell;
	}

	private static Calendar calendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	private static Date midnight(Date date) {
		Calendar c = calendar(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
