/*
 * Static helpers that format numbers as two-digit strings and convert dates to and from
 * "yyyy-MM-dd" text. Each call builds its own SimpleDateFormat, which uses the device's default
 * locale and time zone. getDate reverses getTimestr and also accepts the "年月日" form that getToday
 * produces.
 */
package com.my.fiveyearsdiary.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

public class TimeTool {

    /**
     * Pads each value to two digits and joins them with no separator, e.g. (9, 5) gives "0905". A
     * value above 99 keeps all its digits, so (123, 5) gives "12305". Any formatting error yields
     * an empty string.
     */
    public static String stringForTime(int hours, int minutes) {
        Formatter formatter = null;
        try {
            formatter =new Formatter();
            return formatter.format("%02d%02d", hours, minutes).toString();
        } catch (Exception e) {
            return "";
        }finally {
            if (formatter!=null){
                formatter.close();
            }
        }
    }

    /**
     * Same padding for one value: 7 gives "07", 42 stays "42".
     */
    public static String stringForTime(int number) {
        Formatter formatter = null;
        try {
            formatter =new Formatter();
            return formatter.format("%02d", number).toString();
        } catch (Exception e) {
            return "";
        }finally {
            if (formatter!=null){
                formatter.close();
            }
        }
    }


    //获取今天时间2019-01-23格式
    public static String getToday2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }


    //获取今天时间2019年01月23日格式
    public static String getToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date());
    }

    //秒级时间戳转2019-02-04格式
    public static String getTimestr(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The input is in seconds; multiplying the long by 1000 gives milliseconds for Date, e.g.
        // 1549238400 becomes 1549238400000.
        return formatter.format(new Date(time*1000));
    }

    //获取时间转2019-02-04
    public static String getTimestr(Date time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }

    //2019-02-04转Date时间格式
    public static Date getDate(String dateStr) {//字符串 2019-02-06
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (TextUtils.isEmpty(dateStr)) {//如果空的就取现在时间
                // Formatting the current time and parsing it back drops the time of day, so an
                // empty input gives midnight today.
                date = simpleDateFormat.parse(simpleDateFormat.format(System.currentTimeMillis()));
            } else {
                // "2019年02月06日" becomes "2019-02-06-". parse(String) stops after the pattern and
                // ignores the trailing dash, so this still yields 6 February 2019.
                dateStr = dateStr.replace("年","-").replace("月","-").replace("日","-");
                date = simpleDateFormat.parse(dateStr);
            }
        } catch (Exception e) {
            // A string that does not fit the pattern leaves date null, so callers must handle a
            // null result.
            e.printStackTrace();
        }
        return date;
    }

}
