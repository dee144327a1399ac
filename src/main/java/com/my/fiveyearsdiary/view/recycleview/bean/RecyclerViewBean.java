package com.my.fiveyearsdiary.view.recycleview.bean;

/**
 * One row of a multi-type list: its type picks the ItemViewDelegate, data is what it shows, and
 * keyWord is the search text to highlight.
 */
public class RecyclerViewBean {
    public static final int TYPE_CATEGORY_SUB_TILE = 1;

    private int type;
    private int span;
    private String keyWord;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
