// Stand-in for the StartApp SDK's date helper (com.iab.omid.library.startapp): turns a timestamp (ms since the epoch) into
// its text forms and calendar fields, in the device's time zone.
package com.iab.omid.library.startapp;

import com.startapp.sdk.utils.date.CalendarFields;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimestampFormats {
    private TimestampFormats() {
    }

    /** Tableau's date-time text, e.g. "2020-05-17 14:03:09.250". */
    public static String toTableau(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /** ISO 8601 text with the zone offset, e.g. "2020-05-17T14:03:09.250+02:00". */
    public static String toDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(millis));
    }

    public static CalendarFields toCalendarFields(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        CalendarFields fields = new CalendarFields();
        fields.year = calendar.get(Calendar.YEAR);
        fields.month = calendar.get(Calendar.MONTH) + 1;
        fields.day = calendar.get(Calendar.DAY_OF_MONTH);
        fields.hour = calendar.get(Calendar.HOUR_OF_DAY);
        fields.minute = calendar.get(Calendar.MINUTE);
        fields.second = calendar.get(Calendar.SECOND);
        fields.millisecond = calendar.get(Calendar.MILLISECOND);
        return fields;
    }
}
