/* Stand-in for the date picker library (not served by any registry here): picker column layouts. */
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * One layout only; the library has more.
     */
    MONTH_DAY_HOUR_MIN
}
