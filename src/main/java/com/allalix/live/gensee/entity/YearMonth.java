package com.allalix.live.gensee.entity;

import java.io.Serializable;

/**
 * A month of a year; month is 1-based (1 = January). Equal months are equal keys, so a month can key
 * a cache.
 */
public class YearMonth implements Serializable {
    private final int year;
    private final int month;

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YearMonth)) {
            return false;
        }
        YearMonth other = (YearMonth) o;
        return year == other.year && month == other.month;
    }

    @Override
    public int hashCode() {
        return year * 31 + month;
    }

    @Override
    public String toString() {
        return "YearMonth(year=" + year + ", month=" + month + ")";
    }
}
