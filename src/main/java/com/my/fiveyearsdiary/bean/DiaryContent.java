/*
 * Typed accessors over an AVObject bound to the DiaryContent class. Each getter and setter reads
 * or writes one field of the base object's key-value store, and the shared key constants keep the
 * paired getter and setter on the same field name.
 */
package com.my.fiveyearsdiary.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("DiaryContent")
public class DiaryContent extends AVObject {


    public static final String USERID = "userid";
    public static final String DEVICEID = "deviceid";
    /**
     * The value under this key is read back with getAVFile, so it holds a file reference rather
     * than plain text.
     */
    public static final String CACHEFILE = "cacheFile";

    public AVFile getCacheFile() {
        return getAVFile(CACHEFILE);
    }

    public void setCacheFile(AVFile cacheFile) {
        put(CACHEFILE, cacheFile);
    }

    public String getDeviceid() {
        return getString(DEVICEID);
    }

    public void setDeviceid(String deviceid) {
        put(DEVICEID, deviceid);
    }

    public String getUserid() {
        return getString(USERID);
    }

    public void setUserid(String userid) {
        put(USERID, userid);
    }
    
}
