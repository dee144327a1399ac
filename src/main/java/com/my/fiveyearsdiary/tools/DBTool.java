/*
 * Stores and reads diary records in the Diary_Cache_Content SQLite table, and derives a device
 * identifier from phone and Wi‑Fi data. Each method that touches the table opens a fresh database
 * through OrderDBHelper and does its work inside a transaction. In finally it closes the cursor,
 * ends the transaction and closes the database, so no connection is shared between calls. Failures
 * are printed and swallowed, so callers get false, an empty or partial list, null or zeros instead
 * of an exception. The static device helpers need only a Context and touch no table.
 */
package com.my.fiveyearsdiary.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.my.fiveyearsdiary.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类
 */

public class DBTool {

    private Context mAppContext;
    /**
     * Shared instance, created lazily by instance(); it keeps the first Context it was given.
     */
    private static DBTool mDBTool;

    /**
     * Synchronized so two threads cannot both see null and build two instances; once the instance
     * is set, the context passed to later calls is ignored.
     */
    public static synchronized DBTool instance(Context context) {

        if (mDBTool == null) {
            mDBTool = new DBTool(context);
        }
        return mDBTool;
    }

    /**
     * Public, so callers may also build separate instances; each keeps the context as passed, for
     * opening the database and resolving its path.
     */
    public DBTool(Context context) {
        mAppContext = context;

    }

    /**
     * Returns false for a null bean or when any step throws, and true only if the statement ran
     * and the transaction was marked successful.
     */
    public boolean insertSql(RecordBean bean) {

        if (bean == null) {
            return false;
        }
        SQLiteDatabase db = null;
        boolean result = true;
        try {
            db = new OrderDBHelper(mAppContext).getWritableDatabase();

            db.beginTransaction();

            // REPLACE inserts a row, or first deletes any existing row whose unique key the new
            // row would clash with. userId is fixed to the literal 0, and the eleven ? marks match
            // the eleven entries of args in order.
            String sql = "replace into Diary_Cache_Content ( userId, updateTime,createTime,"
                    + "emotionType,weatherType,timeString,question,content,year,month, day, weekday) values ( "
                    + "0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // For a getter that returns a null object, String.valueOf stores the text "null";
            // emotion and weather types are passed without conversion.
            Object[] args = { String.valueOf(bean.getUpdateTime()), String.valueOf(bean.getCreateTime()),
                    bean.getEmotionType(), bean.getWeatherType(), String.valueOf(bean.getTimeString()),
                    String.valueOf(bean.getQuestion()), String.valueOf(bean.getContent()),
                    String.valueOf(bean.getYear()), String.valueOf(bean.getMonth()),
                    String.valueOf(bean.getDay()), String.valueOf(bean.getWeek()) };
            Log.d("myLog", sql);
            db.execSQL(sql, args);
            // Without this call, endTransaction in finally rolls the insert back, which is how a
            // failure in execSQL leaves the table unchanged.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    /**
     * Returns every row of the table in whatever order SQLite yields them. If an exception occurs
     * mid-loop, the rows read so far stay in the list, so the result can be partial rather than
     * empty.
     */
    public List<RecordBean> select() {
        List<RecordBean> rows = new ArrayList<RecordBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from Diary_Cache_Content";
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    RecordBean orderRow = new RecordBean();
                    // id is read as an int and turned into its decimal text, so 7 becomes "7".
                    orderRow.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    orderRow.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    orderRow.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    orderRow.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    orderRow.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    orderRow.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    orderRow.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    orderRow.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    orderRow.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    orderRow.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    // The weekday column feeds two fields: once as an int through setWeekday and
                    // once as text through setWeek, matching insertSql, which writes getWeek into
                    // weekday.
                    orderRow.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    orderRow.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    orderRow.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    orderRow.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    rows.add(orderRow);
                }

            }
            // Marked successful only so that endTransaction commits rather than rolls back; the
            // read itself changes nothing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return rows;
    }

    /**
     * Returns {number of rows whose content is not null, total character length of content}; both
     * entries stay 0 when the query fails or returns no row.
     */
    public int[] getCountRecord() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int[] data = new int[2];
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            // count(content) skips NULL content and length counts characters, so two entries "ab"
            // and "cde" give {2, 5}.
            String sql = "select count(content)," + " sum(length(content))" + " from Diary_Cache_Content";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    data[0] = cursor.getInt(0);
                    data[1] = cursor.getInt(1);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return data;
    }

    /**
     * Runs the complete SQL text the caller supplies and maps only its first row; it returns null
     * when there is no row or the query throws. The statement must select the columns read below.
     */
    public RecordBean selectByDate(String sql) {
        SQLiteDatabase db = null;
        RecordBean orderRow = null;
        Cursor cursor = null;
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    orderRow = new RecordBean();
                    orderRow.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    orderRow.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    orderRow.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    orderRow.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    orderRow.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    orderRow.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    orderRow.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    orderRow.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    orderRow.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    orderRow.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    orderRow.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    orderRow.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    orderRow.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    orderRow.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return orderRow;
    }

    /**
     * Asks the context for the file path of myfiveyears.db in the app's database directory; the
     * file need not exist yet.
     */
    public String getDBPath() {
        return mAppContext.getDatabasePath("myfiveyears.db").getPath();
    }

    /**
     * 获取mac地址
     */
    public static String getMac(Context context) {
        // Starts as an empty string, which is returned when no WifiManager or no connection info
        // is available.
        String macAddress = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
            }
        }
        return macAddress;
    }

    /**
     * 获取IMEI号
     *
     * @param context
     * @return IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when no TelephonyManager is available, otherwise whatever
        // getDeviceId gives, which genDeviceId checks for null.
        return tm == null ? "" : tm.getDeviceId();
    }

    /**
     * Builds an identifier from the trimmed IMEI followed by the trimmed MAC, hashes it with
     * MD5.Md5, and appends two characters derived from the hash's own bytes. The same IMEI and MAC
     * give the same result on each call.
     */
    public static String genDeviceId(Context context) {
        StringBuffer sb = new StringBuffer();

        String imei = getIMEI(context);
        if (imei != null)
            sb.append(imei.trim());

        String mac = getMac(context);
        if (mac != null)
            sb.append(mac.trim());

        /**
         * 以上标识做种子，md5后分别累加偶数位和奇数位字节，对16取余，映射到散列数组中
         */
        String md5 = MD5.Md5(sb.toString());
        byte[] bytes = md5.getBytes();

        int t1 = 0;
        int t2 = 0;
        // Bytes at even indexes are summed into t1 and odd ones into t2; for bytes {48, 49, 50},
        // t1 = 48 + 50 = 98 and t2 = 49.
        for (int i = 0; i < bytes.length; i++) {
            if (i % 2 == 0)
                t1 += bytes[i];
            else
                t2 += bytes[i];
        }

        char[] table = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        // Each sum is reduced modulo 16 to pick a character from the table. In the example, 98 %
        // 16 = 2 gives '2' and 49 % 16 = 1 gives '1', so "21" is appended to the hash.
        int idx1 = t1 % table.length;
        int idx2 = t2 % table.length;

        return md5 + table[idx1] + table[idx2];
    }

    /**
     * Removes every row of Diary_Cache_Content; no content value limits which rows are deleted.
     */
    public void deleteByContent() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            String sql = "delete " + " from Diary_Cache_Content";
            // rawQuery only prepares the statement; the getCount call in the log line is what
            // steps it, so that call must stay for the delete to take place.
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * Matches content that contains keyword anywhere. A % or _ inside keyword acts as a wildcard.
     * The text is bound as an argument rather than joined into the SQL.
     */
    public List<RecordBean> selectByContent(String keyword) {
        List<RecordBean> rows = new ArrayList<RecordBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            String sql = "select * from Diary_Cache_Content where content like ?";
            // A null keyword becomes the pattern "%null%" and matches content containing that
            // word; an empty keyword matches every row whose content is not null.
            cursor = db.rawQuery(sql, new String[] { "%" + keyword + "%" });
            Log.d("myLog", "size=" + cursor.getCount());
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    RecordBean orderRow = new RecordBean();
                    orderRow.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    orderRow.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    orderRow.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    orderRow.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    orderRow.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    orderRow.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    orderRow.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    orderRow.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    orderRow.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    orderRow.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    orderRow.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    orderRow.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    orderRow.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    orderRow.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    rows.add(orderRow);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return rows;
    }

    /**
     * Returns all rows whose month column equals the given value, or an empty or partial list on
     * failure.
     */
    public List<RecordBean> selectByMonth(String month) {
        List<RecordBean> rows = new ArrayList<RecordBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new OrderDBHelper(mAppContext).getReadableDatabase();
            db.beginTransaction();
            // month is joined into the SQL without quotes, so it must be text that SQLite reads as
            // a value: "3" gives where month = 3. A null month gives where month = null, which
            // matches no row.
            String sql = "select * from Diary_Cache_Content where month = " + month;
            cursor = db.rawQuery(sql, null);
            Log.d("myLog", "size=" + cursor.getCount());
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    RecordBean orderRow = new RecordBean();
                    orderRow.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    orderRow.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    orderRow.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    orderRow.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    orderRow.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    orderRow.setEmotionType(cursor.getInt(cursor.getColumnIndex("emotionType")));
                    orderRow.setWeatherType(cursor.getInt(cursor.getColumnIndex("weatherType")));
                    orderRow.setMonth(cursor.getString(cursor.getColumnIndex("month")));
                    orderRow.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    orderRow.setTimeString(cursor.getString(cursor.getColumnIndex("timeString")));
                    orderRow.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")));
                    orderRow.setWeek(cursor.getString(cursor.getColumnIndex("weekday")));
                    orderRow.setYear(cursor.getString(cursor.getColumnIndex("year")));
                    orderRow.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
                    rows.add(orderRow);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return rows;
    }
}
