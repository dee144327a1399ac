/*
 * Edits one diary record passed in as a serialized "RecordBean" extra and writes it back to the
 * database. onCreate copies the record's date, question, content, weather and mood into the views.
 * Taps go through the single onClick switch: clearing, picking weather or mood from popups, or
 * saving. Weather and mood picks are written to the record at once, while the typed content is
 * copied only on save. A successful insertSql posts UpdateEvent, so screens listening for it, such
 * as the search list, reload before this activity finishes.
 */
package com.my.fiveyearsdiary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.TopicSortPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class WriteDiary extends AppCompatActivity implements View.OnClickListener{
    private ImageView mood,weathericon;

    private RecordBean recordBean;
    /**
     * Last positions picked in the weather and mood popups; they are copied into recordBean as
     * soon as they are chosen.
     */
    private int weatherType,emotionType;

    /**
     * Popups are created on first tap and reused on later taps.
     */
    private TopicSortPopupWindow mWeather,mMood;

    TextView day,week,year,title,content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_writer);
        recordBean = (RecordBean)getIntent().getSerializableExtra("RecordBean");
        // With no record there is nothing to edit; return stops onCreate before any view binds
        // data from the null record.
        if(recordBean==null){
            finish();
            return;
        }
        findViewById(R.id.clear_icon).setOnClickListener(this);
        findViewById(R.id.mood).setOnClickListener(this);
        findViewById(R.id.weathericon).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        mood=(ImageView)findViewById(R.id.mood);
        weathericon=(ImageView)findViewById(R.id.weathericon);
        day=(TextView)findViewById(R.id.day);
        week=(TextView)findViewById(R.id.week);
        year=(TextView)findViewById(R.id.year);
        title=(TextView)findViewById(R.id.title);
        content=(TextView)findViewById(R.id.content);
        day.setText(recordBean.getDay());
        week.setText(recordBean.getWeek());
        year.setText(recordBean.getYear());
        title.setText(recordBean.getQuestion());
        content.setText(recordBean.getContent());
        setWeatherType(recordBean.getWeatherType());
        setMood(recordBean.getEmotionType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Clearing resets only the working copy and icons; nothing reaches the database until
            // save is tapped.
            case R.id.clear_icon:
                content.setText("");
                recordBean.setEmotionType(0);
                setMood(0);
                recordBean.setWeatherType(0);
                setWeatherType(0);
                MobclickAgent.onEvent(this, UMTools.write_diary_erase);
                break;
            case R.id.weathericon:
                MobclickAgent.onEvent(this, UMTools.write_diary_wether);
                if(null==mWeather){
                    mWeather = new TopicSortPopupWindow(this,
                            R.layout.ll_popuweather);
                }
                // The weather listener is set on every tap, while the mood listener below is set
                // once when its popup is created; either way a pick updates both the record and
                // the icon.
                mWeather.setPopupListener(new TopicSortPopupWindow.PopupListener() {
                    @Override
                    public void onClickSort(int position) {
                        weatherType=position;
                        recordBean.setWeatherType(weatherType);
                        setWeatherType(weatherType);
                    }

                    @Override
                    public void onTouchDismiss() {

                    }
                });
                mWeather.showWindow(findViewById(R.id.weathericon));
                break;
            case R.id.mood:
                //创建并显示popWindow
                MobclickAgent.onEvent(this, UMTools.write_diary_emotion);
                if(null==mMood){
                    mMood = new TopicSortPopupWindow(this,
                            R.layout.ll_popuexpression);
                    mMood.setPopupListener(new TopicSortPopupWindow.PopupListener() {
                        @Override
                        public void onClickSort(int position) {
                            emotionType=position;
                            recordBean.setEmotionType(emotionType);
                            setMood(emotionType);
                        }

                        @Override
                        public void onTouchDismiss() {

                        }
                    });
                }
                mMood.showWindow(findViewById(R.id.mood));
                break;
            case R.id.save:
                // The text view is read only here, so typed content reaches the record just at
                // save time.
                recordBean.setContent(content.getText().toString());
                recordBean.setUpdateTime(TimeTool.getToday2());
                // Creation time and the display date string are filled only when empty, so the
                // first save sets them and later saves keep them, while the update time changes on
                // every save.
                if(TextUtils.isEmpty(recordBean.getCreateTime()))
                    recordBean.setCreateTime(TimeTool.getToday2());
                if(TextUtils.isEmpty(recordBean.getTimeString()))
                    recordBean.setTimeString(String.format("%s年%s月%s日",recordBean.getYear(),recordBean.getMonth(),recordBean.getDay()));
                // On success, UpdateEvent lets listeners reload before the screen closes. On
                // failure the screen stays open with the edits kept, so the user can retry.
                if(DBTool.instance(this).insertSql(recordBean)){
                    Toast.makeText(this,"保存成功",Toast.LENGTH_LONG).show();
                    UpdateEvent.post();
                    finish();
                }else {
                    Toast.makeText(this,"保存失败",Toast.LENGTH_LONG).show();
                }

                // Logged after both outcomes, not only after a successful save.
                MobclickAgent.onEvent(this, UMTools.write_diary_finish);
                break;
        }
    }
    String[] weekDays={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    /**
     * Maps mood 0 to the default smiley and 1 to 5 to the post_N images; any other value leaves
     * the current icon unchanged.
     */
    private void setMood(int emotionType){
        switch (emotionType){
            case 0:
                mood.setImageResource(R.drawable.smail);
                break;
            case 1:
                mood.setImageResource(R.drawable.post_1);
                break;
            case 2:
                mood.setImageResource(R.drawable.post_2);
                break;
            case 3:
                mood.setImageResource(R.drawable.post_3);
                break;
            case 4:
                mood.setImageResource(R.drawable.post_4);
                break;
            case 5:
                mood.setImageResource(R.drawable.post_5);
                break;
        }
    }
    /**
     * Maps weather 0 to the default icon and 1 to 4 to the weather_N images; other values leave
     * the icon as it was.
     */
    private void setWeatherType(int wType){
        switch (wType){
            case 0:
                weathericon.setImageResource(R.drawable.weathericon);
                break;
            case 1:
                weathericon.setImageResource(R.drawable.weather_1);
                break;
            case 2:
                weathericon.setImageResource(R.drawable.weather_2);
                break;
            case 3:
                weathericon.setImageResource(R.drawable.weather_3);
                break;
            case 4:
                weathericon.setImageResource(R.drawable.weather_4);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
