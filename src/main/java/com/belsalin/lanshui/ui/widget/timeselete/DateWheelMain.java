/*
 * Drives up to five WheelViews as a date-time picker for year, month, day, hour and minute.
 * initDateTimePicker reads the stored Calendar, gives each present wheel a numeric adapter and a
 * starting index, and hooks year and month listeners that rebuild the day range. getTime reads the
 * indices back into a Calendar. The year range is static, so every instance shares it, and the
 * year index is always the year minus START_YEAR. Any wheel not passed to the constructor stays
 * null and is skipped everywhere.
 */
package com.belsalin.lanshui.ui.widget.timeselete;

import android.app.Activity;

import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateWheelMain {
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hour;
	private WheelView wv_min;


	/**
	 * Shared by all instances, so changing it after a picker is built shifts how existing year
	 * indices map to years; for example, index 100 means 2000 only while this is 1900.
	 */
	private static int START_YEAR = 1900;
	private static int END_YEAR = 2100;

	public int screenheight;
	Calendar calendar = null;

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
	 * 设置时间并重新初始化滚轮
	 */
	public void setTime(Calendar calendar) {
		// Replaces the source Calendar and rebuilds every present wheel from it, including the
		// change listeners.
		this.calendar = calendar;
		initDateTimePicker();
	}

	/**
	 * 构造方法
	 * 
	 * @param activity
	 * @param views
	 *            WheelView组件，要求: <br>
	 *            1）至少是1个 <br>
	 *            2）1-5个分别分配给：年，月，日，时，分
	 */
	public DateWheelMain(Activity activity, WheelView... views) {
		// Passing fewer than five views throws at the first missing index; the catch leaves that
		// wheel and all later ones null, which the null checks elsewhere rely on.
		try {
			this.wv_year = views[0];
			this.wv_month = views[1];
			this.wv_day = views[2];
			this.wv_hour = views[3];
			this.wv_min = views[4];
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Defaults to the current time and must be set before initDateTimePicker, which reads it.
		calendar = Calendar.getInstance();
		ScreenInfoUtils screenUtils = new ScreenInfoUtils(activity);
		screenheight = screenUtils.getHeight();
		initDateTimePicker();
	}

	public void initDateTimePicker() {
		// Divides before multiplying, so a 1920 px screen gives 19 * 3 = 57.
		int textSize = (screenheight / 100) * 3;

		// Month numbers are compared as strings of the 1-based month; a month in neither list is
		// February.
		List<String> list_big = Arrays.asList("1", "3", "5", "7", "8", "10",
				"12");
		List<String> list_little = Arrays.asList("4", "6", "9", "11");
		// 获取今年 本月 本日的时间
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);// 0-11
		int day = calendar.get(Calendar.DATE);
		// 获取当前分钟
		int minute = calendar.get(Calendar.MINUTE);// 0-59
		// 获取当前小时
		int hour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时制 0-23
		if (wv_year != null) {
			wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
			wv_year.setCyclic(true);// 可循环滚动
			wv_year.setLabel("年");// 添加文字
			wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
			wv_year.TEXT_SIZE = textSize;
		}

		if (wv_month != null) {
			wv_month.setAdapter(new NumericWheelAdapter(1, 12));
			wv_month.setCyclic(true);
			wv_month.setLabel("月");
			// The adapter starts at 1 but Calendar months start at 0, so the 0-based month is the
			// index itself; for example, MONTH 2 shows 3.
			wv_month.setCurrentItem(month);
			wv_month.TEXT_SIZE = textSize;
		}

		if (wv_day != null) {
			// The day count follows the month and, for February, the Gregorian leap rule: 2000
			// gets 29 days because it divides by 400, while 1900 gets 28 because it divides by 100
			// but not by 400.
			wv_day.setCyclic(true);
			// 判断大小月及是否闰年,用来确定"日"的数据
			if (list_big.contains(String.valueOf(month + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (list_little.contains(String.valueOf(month + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			wv_day.setLabel("日");
			// Days start at 1 on the adapter, so day 15 is index 14.
			wv_day.setCurrentItem(day - 1);
			wv_day.TEXT_SIZE = textSize;
		}

		if (wv_hour != null) {
			// The hour wheel lists 0..23 like HOUR_OF_DAY, so the index is the hour itself.
			wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
			wv_hour.setCyclic(true);
			wv_hour.setLabel("时");
			wv_hour.setCurrentItem(hour);
			wv_hour.TEXT_SIZE = textSize;
		}
		if (wv_min != null) {
			// The minute wheel lists 0..59, so the index is the minute itself.
			wv_min.setAdapter(new NumericWheelAdapter(0, 59));
			wv_min.setCyclic(true);
			wv_min.setLabel("分");
			wv_min.setCurrentItem(minute);
			wv_min.TEXT_SIZE = textSize;
		}

		// Recomputes the day range only when the year changes, which matters for February; it
		// does nothing unless both wv_month and wv_day are present.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wv_month == null || wv_day == null) {
					return;
				}
				// newValue is the year index, so START_YEAR is added back before the leap test.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据

				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wv_day == null) {
					return;
				}
				// The month index is 0-based, so index 1 becomes month 2 and falls through to the
				// February branch.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// Without a year wheel, February's day range is left as it was.
					if (wv_year != null) {
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
										.getCurrentItem() + START_YEAR) % 100 != 0)
								|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					} 
				}
			}
		};
		if (wv_year != null) {
			wv_year.addChangingListener(wheelListener_year);
		}
		if (wv_month != null) {
			wv_month.addChangingListener(wheelListener_month);
		}
	}

	public Calendar getTime() {
		// Starts from the current time, so seconds, milliseconds and any field whose wheel is
		// absent keep their current values.
		Calendar c=Calendar.getInstance();
		if (wv_year != null) {
		   // Index plus START_YEAR reverses the mapping used in initDateTimePicker; for example,
		   // index 100 gives 2000 with START_YEAR 1900.
		   c.set(Calendar.YEAR,wv_year.getCurrentItem()+START_YEAR);
		}
		if (wv_month != null) {
			c.set(Calendar.MONTH, wv_month.getCurrentItem());
		}
		if (wv_day != null) {
			c.set(Calendar.DAY_OF_MONTH, wv_day.getCurrentItem() + 1);
		}
		if (wv_hour != null) {
			c.set(Calendar.HOUR_OF_DAY, wv_hour.getCurrentItem());
		}
		if (wv_min != null) {
			c.set(Calendar.MINUTE, wv_min.getCurrentItem());
		}
		return c;
	}
}
