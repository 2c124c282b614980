package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Stand-in for the B4A runtime's DateTime keywords: ticks are milliseconds since 1970 (UTC). */
public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    /**
     * The time format is fixed and has no setter, unlike B4A, where DateTime.TimeFormat can be set
     * and defaults to hh:mm a.
     */
    private static String timeFormat = "HH:mm:ss";
    private static TimeZone timeZone = TimeZone.getDefault();

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format;
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(ticks);
        return c;
    }

    public static String Date(long ticks) {
        return format(dateFormat).format(ticks);
    }

    public static String Time(long ticks) {
        return format(timeFormat).format(ticks);
    }

    public static long DateParse(String date) throws ParseException {
        return format(dateFormat).parse(date).getTime();
    }

    /** The time of day of the text on the day of the given ticks. */
    private static long atTime(long day, String time) throws ParseException {
        Calendar t = calendar(format(timeFormat).parse(time).getTime());
        Calendar c = calendar(day);
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            c.set(field, t.get(field));
        }
        return c.getTimeInMillis();
    }

    public static long TimeParse(String time) throws ParseException {
        return atTime(getNow(), time);
    }

    public static long DateTimeParse(String date, String time) throws ParseException {
        return atTime(DateParse(date), time);
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    public static int GetHour(long ticks) {
        return calendar(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return calendar(ticks).get(Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return calendar(ticks).get(Calendar.SECOND);
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** The zone's offset from UTC at the given ticks, in hours. */
    public static double GetTimeZoneOffsetAt(long ticks) {
        return timeZone.getOffset(ticks) / 3600000.0;
    }

    public static void SetTimeZone(double hours) {
        timeZone = new SimpleTimeZone((int) Math.round(hours * 3600000), "");
    }
}
