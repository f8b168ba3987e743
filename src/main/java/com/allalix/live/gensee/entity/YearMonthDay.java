/*
 * An immutable day value whose equality and hash cover year, month and date, so equal days match
 * as map or set keys.
 */
package com.allalix.live.gensee.entity;

import java.io.Serializable;

/**
 * A day: year, 1-based month and day of the month (date). (0, 0, 0) stands for "no day chosen".
 */
public class YearMonthDay implements Serializable {
    private final int year;
    private final int month;
    private final int date;

    public YearMonthDay(int year, int month, int date) {
        this.year = year;
        this.month = month;
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YearMonthDay)) {
            return false;
        }
        YearMonthDay other = (YearMonthDay) o;
        // All three fields must match, so any two (0, 0, 0) values are equal.
        return year == other.year && month == other.month && date == other.date;
    }

    @Override
    public int hashCode() {
        // Mixes the fields by 31; for example, (1, 2, 3) gives (1*31+2)*31+3 = 1026.
        return (year * 31 + month) * 31 + date;
    }

    @Override
    public String toString() {
        return "YearMonthDay(year=" + year + ", month=" + month + ", date=" + date + ")";
    }
}
