/*
 * Shows one month of diary days as a list, one row per day, with a row for each day that has a
 * saved RecordBean and a generated placeholder for each other day. A single shared Calendar tracks
 * the shown month: pulling down steps back one month with no lower limit, and loading more steps
 * forward but never past the month the screen opened on, which is cut off at the opening day.
 * loadMonth rebuilds the whole list from DBTool on each move and also on each UpdateEvent received
 * through EventBus, which is registered in onCreate and unregistered in onDestroy. Tapping a row
 * opens WriteDiary for that day.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.item.TopicSingeItemView;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.DeliveryHeader;
import com.my.fiveyearsdiary.view.recycleview.RecyclerViewAdapter;
import com.my.fiveyearsdiary.view.recycleview.adapter.MultiItemTypeAdapter;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordListActivity extends Activity {


    private RecyclerViewAdapter mHeaderAndFooterWrapper;
    private RecyclerView recyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private List<RecyclerViewBean> mRecyclerList;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The one Calendar for the shown month; loadMonth also moves its day of month, so after a load
     * it sits on the last placeholder day it built.
     */
    Calendar mCalendar;
    /**
     * originalday, originalMonth and originalYear are fixed when the list is first built. month
     * is 1-based (Calendar.MONTH + 1), e.g. 5 for May.
     */
    private int originalday;
    private int originalMonth;
    private int originalYear;
    /**
     * Kept equal to mCalendar's month plus one; every place that moves the calendar updates it
     * right away.
     */
    private int month;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to index 0 and SATURDAY (7) to
     * index 6.
     */
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Day count of the shown month from getActualMaximum, such as 28 or 29 for February depending
     * on the year.
     */
    int maxday;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.talk_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordListActivity.this, SearchActivity.class));
            }
        });

        findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 1 under "key_select_search" before opening DateSelect, and this screen
                // closes so it is not left below it.
                SharePrencesUtils.getInstance().setIntValue("key_select_search", 1);
                startActivity(new Intent(RecordListActivity.this, DateSelect.class));
                finish();
            }
        });


        // tile must be found before initView, because initView ends with a loadMonth call that
        // writes the title into it.
        tile = (TextView) findViewById(R.id.tile);
        EventBus.getDefault().register(this);
        initView();
        MobclickAgent.onEvent(RecordListActivity.this, UMTools.diary_list_mode);
    }


    TextView tile;

    private void initView() {
        mRecyclerList = new ArrayList<>();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        MultiItemTypeAdapter multiAdapter = new MultiItemTypeAdapter(this, mRecyclerList);
        multiAdapter.addItemViewDelegate(new TopicSingeItemView(this));

        mHeaderAndFooterWrapper = new RecyclerViewAdapter(multiAdapter);

        recyclerview.setAdapter(mHeaderAndFooterWrapper);
        multiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) return;
                // Remembered so that the next loadMonth, for example after an UpdateEvent from a
                // save, scrolls back to the tapped row.
                select_index = position;

                // Every row loadMonth builds holds a RecordBean, either a saved one or a
                // placeholder, so each tap opens WriteDiary for that day.
                if (mRecyclerList.get(position).getData() instanceof RecordBean) {
                    RecordBean recordBean = (RecordBean) mRecyclerList.get(position).getData();
                    if (recordBean != null) {
                        MobclickAgent.onEvent(RecordListActivity.this, UMTools.diary_list_select);
                        startActivityForResult(new Intent(RecordListActivity.this, WriteDiary.class).putExtra("RecordBean", recordBean), 2);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);


        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mSmartRefreshLayout.setRefreshHeader(new DeliveryHeader(this));

        // Pull-down moves one month back and shows all its days; there is no lower bound, so
        // repeated pulls keep going into earlier years.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                select_index = 0;
                // Listeners are set before mCalendar is assigned further down in initView, but
                // they only run on user gestures after that.
                mCalendar.add(Calendar.MONTH, -1);
                month = mCalendar.get(Calendar.MONTH) + 1;
                maxday = mCalendar.getActualMaximum(Calendar.DATE);
                loadMonth(mCalendar, maxday);
                mSmartRefreshLayout.finishRefresh();
            }
        });


        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Months are compared as year*12+month. If the screen opened in month 5 of year Y
                // and month 5 is shown, Y*12+6 > Y*12+5 and nothing loads; with month 4 shown,
                // Y*12+5 is not greater, so it advances to month 5.
                if (mCalendar.get(Calendar.YEAR) * 12 + month + 1 > originalYear * 12 + originalMonth) {
                    mSmartRefreshLayout.finishLoadmore();
                    return;
                }
                select_index = 0;
                mCalendar.add(Calendar.MONTH, 1);
                month = mCalendar.get(Calendar.MONTH) + 1;

                maxday = mCalendar.getActualMaximum(Calendar.DATE);
                // Returning to the opening month shows days only up to the opening day, so future
                // days get no rows; any other month gets all maxday days.
                loadMonth(mCalendar, month == originalMonth && mCalendar.get(Calendar.YEAR) == originalYear ? originalday : maxday);
                mSmartRefreshLayout.finishLoadmore();
            }
        });

        // Fixes the opening year, month and day that the load-more bound and the day cut-off
        // compare against.
        mCalendar = Calendar.getInstance();
        month = mCalendar.get(Calendar.MONTH) + 1;
        originalMonth = month;
        originalYear = mCalendar.get(Calendar.YEAR);
        originalday = mCalendar.get(Calendar.DATE);

        loadMonth(mCalendar, originalday);

        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }


    private int select_index = 0;

    /**
     * Builds rows for days 1 to max of mCalendar's month. For each day it scans every record from
     * DBTool and keeps the last whose createTime equals year, month and day joined by hyphens; a
     * day with no match gets a new RecordBean with weather and emotion 0, time fields and weekday
     * from the calendar moved to that day, and a question looked up in title_map by month and day.
     * The whole list is cleared and replaced, then the view scrolls to select_index.
     */
    private void loadMonth(Calendar mCalendar, int max) {
        tile.setText(mCalendar.get(Calendar.YEAR) + "年" + TimeTool.stringForTime(month) + "月");
        List<RecordBean> list_day = DBTool.instance(this).select();
        mRecyclerList.clear();

        for (int i = 0; i < max; i++) {
            RecyclerViewBean recyclerViewBean = new RecyclerViewBean();
            RecordBean recordBean = null;
            recyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
            recyclerViewBean.setSpan(1);
            if (list_day != null) {
                for (RecordBean item : list_day) {
                    // Built with the same TimeTool.stringForTime formatting that placeholder rows
                    // use, so matching depends on saved records storing createTime in that form.
                    String date_str = mCalendar.get(Calendar.YEAR) + "-" + TimeTool.stringForTime(month) + "-" + TimeTool.stringForTime(i + 1);
                    if (date_str.equals(item.getCreateTime())) {
                        recordBean = item;
                    }
                }
            }
            if (recordBean == null) {
                recordBean = new RecordBean();
                // Writes into the shared field, since the parameter is that same Calendar, moving
                // it to the day being built.
                mCalendar.set(Calendar.DAY_OF_MONTH, i + 1);

                String key = TimeTool.stringForTime(month, i + 1);

                recordBean.setYear(mCalendar.get(Calendar.YEAR) + "");
                recordBean.setMonth(TimeTool.stringForTime(month));
                recordBean.setDay(TimeTool.stringForTime(i + 1));
                recordBean.setWeatherType(0);
                recordBean.setEmotionType(0);
                recordBean.setUpdateTime(TimeTool.getTimestr(mCalendar.getTime()));
                recordBean.setCreateTime(TimeTool.getTimestr(mCalendar.getTime()));
                recordBean.setTimeString(TimeTool.getTimestr(mCalendar.getTime()));
                recordBean.setWeekday(mCalendar.get(Calendar.DAY_OF_WEEK));
                recordBean.setWeek(weekDays[mCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
                recordBean.setQuestion(DiaryTitleTool.instance(RecordListActivity.this).title_map.get(key));

            }
            recyclerViewBean.setData(recordBean);
            mRecyclerList.add(recyclerViewBean);
        }

        recyclerview.smoothScrollToPosition(select_index);
        // Must follow the clear and refill, since the wrapping adapter reads mRecyclerList
        // directly.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result from WriteDiary is not read; the list refreshes only through
        // onEventMainThread or a month change.
        super.onActivityResult(requestCode, resultCode, data);
    }

    AdView mAdView;

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the list can be
     * rebuilt here; it reloads the shown month with the same day cut-off as load-more.
     */
    public void onEventMainThread(@Nullable UpdateEvent event) {
        if (event != null) {
            loadMonth(mCalendar, month == originalMonth && mCalendar.get(Calendar.YEAR) == originalYear ? originalday : maxday);
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Balances the register call in onCreate so EventBus stops delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);

    }

    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }


}
