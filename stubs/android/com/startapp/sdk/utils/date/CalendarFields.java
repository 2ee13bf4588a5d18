// Stand-in for the StartApp SDK (com.startapp.sdk.utils.date): a moment's calendar fields (month 1 to 12).
package com.startapp.sdk.utils.date;

public class CalendarFields {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
