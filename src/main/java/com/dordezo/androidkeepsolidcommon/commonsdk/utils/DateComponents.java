/*
 * Splits a duration in seconds into total minutes, hours, days and months and into remainder parts
 * for display. Total units come from plain division, while years and months are counted on a
 * Calendar starting from the current date, so the same duration can give different month counts on
 * different days. All values are computed once in the constructor.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

import java.util.Calendar;
import java.util.Date;

public class DateComponents {

    private static final String LOG_TAG = DateComponents.class.getSimpleName();

    private long initialTime = 0;


    private int mYears = 0;
    private int mMonths = 0;
    private int mDays = 0;
    private int mHours = 0;
    private int mMinutes = 0;
    private long mSeconds = 0;

    private long mMonthPart = 0;
    private long mDayPart = 0;
    private long mHourPart = 0;
    private long mMinutePart = 0;
    private long mSecondPart = 0;
    private int daysLeft;


    public DateComponents(long seconds) {
        initialTime = seconds;
        setSeconds(initialTime);
        countTime();
    }

    private void countTime() {

        mMinutes = (int) (mSeconds / 60L);
        mHours = mMinutes / 60;
        mDays = mHours / 24;

        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        daysLeft = mDays;

        // Years must be taken before months: both loops share daysLeft and the calendar, and the
        // month loop starts from the date the year loop advanced to.
        mYears = countYearsLeftPart(calendar);
        mMonthPart = countMonthLeftPart(calendar);
        mMonths = mYears * 12 + (int) mMonthPart;

        mDayPart = daysLeft;
        // Worked example: 90061 seconds gives 1501 minutes, 25 hours and 1 day, so the parts are 1
        // hour, 1501 - 1500 = 1 minute and 90061 - 90060 = 1 second.
        mHourPart = mHours - mDays * 24;
        mMinutePart = mMinutes - mHours * 60;
        mSecondPart = mSeconds - mMinutes * 60;
    }

    /**
     * Subtracts whole calendar years, counted from the current date, from daysLeft.
     */
    private int countYearsLeftPart(Calendar calendar) {
        int years = 0;
        int needDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        // Strict comparison: exactly 365 days in a 365-day year is not counted as a year and stays
        // in daysLeft for the month loop.
        while (daysLeft > needDays) {
            daysLeft -= needDays;
            years++;
            calendar.add(Calendar.YEAR, 1);
            needDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return years;
    }

    private int countMonthLeftPart(Calendar calendar) {
        int months = 0;
        int needDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        while (daysLeft > needDays) {
            daysLeft -= needDays;
            months++;
            calendar.add(Calendar.MONTH, 1);
            needDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return months;
    }


    private void setSeconds(long seconds) {
        mSeconds = seconds;
    }

    public int years() {
        return mYears;
    }

    public int months() {
        return mMonths;
    }

    public int days() {
        return mDays;
    }

    public int hours() {
        return mHours;
    }

    public int minutes() {
        return mMinutes;
    }

    public long seconds() {
        return mSeconds;
    }

    public long yearMonthPart() {
        return mMonthPart;
    }

    public long monthsDayPart() {
        return mDayPart;
    }

    public long daysHourPart() {
        return mHourPart;
    }

    public long hourMinutePart() {
        return mMinutePart;
    }

    public long minuteSecondPart() {
        return mSecondPart;
    }
}
