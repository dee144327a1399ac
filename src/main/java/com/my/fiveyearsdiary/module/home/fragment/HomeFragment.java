/*
 * Builds the home screen for today's date. It looks up today's saved diary record, or builds a
 * blank one carrying the day's title from the title map, then fills the date header. It feeds a
 * sectioned list with three sections: a writing section, a list of this month's titles and a
 * statistics section. init sets up the ad and the adapter and then calls getdata. getdata runs
 * again for every UpdateEvent delivered on the main thread, rebuilding the list from scratch each
 * time. The fragment registers on the default EventBus in init and unregisters in onDestroyView.
 */
package com.my.fiveyearsdiary.module.home.fragment;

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
import com.my.fiveyearsdiary.module.home.item.ListSection;
import com.my.fiveyearsdiary.module.home.item.StatisticsSection;
import com.my.fiveyearsdiary.module.home.item.WiterSection;
import com.my.fiveyearsdiary.mvp.BaseMvpFragment;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class HomeFragment extends BaseMvpFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SectionedRecyclerViewAdapter mAdapter;
    TextView content;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    String title;
    RecordBean recordBean;
    AdView mAdView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init() {
        // The return value is discarded; the call runs before getdata, which reads title_map
        // directly.
        DiaryTitleTool.instance(getActivity()).getTitle_map();  //标签数据源
        EventBus.getDefault().register(this);
        mAdView = (AdView) findViewById(R.id.adView);  //广告
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SectionedRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        getdata();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void getdata() {
        // Clearing first stops repeated calls from UpdateEvent from stacking duplicate sections on
        // top of the old ones.
        mAdapter.removeAllSections();
        Calendar instance = Calendar.getInstance();
        int month = instance.get(Calendar.MONTH) + 1;  //月份
        int day = instance.get(Calendar.DATE);         // 日 组合成key
        String key = TimeTool.stringForTime(month, day);
        String timestr = TimeTool.getTimestr(instance.getTime());
        // Yields the record whose timeString equals today's time string, or null when none is
        // stored.
        recordBean = DBTool.instance(getActivity()).selectByDate("select * from Diary_Cache_Content where timeString='" + timestr + "'");
        // With no saved entry, a fresh bean is built for today. Weather and emotion start at 0,
        // and the update, create and time-string fields all take the same current time string. If
        // title_map has no value for the key, the title and question stay null.
        if (recordBean == null) {
            title = DiaryTitleTool.instance(getActivity()).title_map.get(key);
            recordBean = new RecordBean();
            recordBean.setQuestion(title);
            recordBean.setYear(instance.get(Calendar.YEAR) + "");
            recordBean.setMonth(TimeTool.stringForTime(month));
            recordBean.setDay(TimeTool.stringForTime(day));
            recordBean.setWeatherType(0);
            recordBean.setEmotionType(0);
            recordBean.setUpdateTime(TimeTool.getTimestr(instance.getTime()));
            recordBean.setCreateTime(TimeTool.getTimestr(instance.getTime()));
            recordBean.setTimeString(TimeTool.getTimestr(instance.getTime()));
            recordBean.setWeekday(instance.get(Calendar.DAY_OF_WEEK));
            recordBean.setWeek(weekDays[instance.get(Calendar.DAY_OF_WEEK) - 1]);
        } else {
            // For a saved record, the question stored with it becomes the title, not the map's
            // current value for the day.
            title = recordBean.getQuestion();
        }
        TextView day_view = (TextView) findViewById(R.id.day);
        TextView week_view = (TextView) findViewById(R.id.week);

        TextView year_view = (TextView) findViewById(R.id.year);
        year_view.setText(instance.get(Calendar.YEAR) + "年" + TimeTool.stringForTime(month) + "月");
        day_view.setText(TimeTool.stringForTime(day));
        week_view.setText(weekDays[instance.get(Calendar.DAY_OF_WEEK) - 1]);
        // Sections are added in display order: writer first, then the month list, then statistics.
        mAdapter.addSection(new WiterSection(getActivity(), title, recordBean));
        ArrayList<String> monthTitles = new ArrayList<>();
        if (DiaryTitleTool.instance(getActivity()).title_map != null) {
            for (Map.Entry<String, String> entry : DiaryTitleTool.instance(getActivity()).title_map.entrySet()) {
                // Only entries whose key starts with the zero-padded month are kept. For example,
                // in March "%02d" gives "03", so only keys beginning "03" match. The map's
                // iteration order decides the list order.
                if (entry.getKey().startsWith(String.format("%02d", month))) {
                    monthTitles.add(entry.getValue());
                }
            }
        }
        mAdapter.addSection(new ListSection(getActivity(), monthTitles));
        mAdapter.addSection(new StatisticsSection(getActivity()));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this on the main thread for each posted UpdateEvent, such as the one sent on
     * logout from MineFragment.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (event != null) {
            getdata();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it only runs
        // while the fragment is in the foreground.
        if (mAdView != null) mAdView.pause();
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
        MobclickAgent.onResume(getActivity());
    }

    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }
}
