/*
 * Binds one diary record to a recycler row. For beans of the category sub-title type it fills the
 * question, day, year-month and weekday text, highlights an optional search keyword in the body,
 * and picks the weather and mood icons from numeric codes. A null bean, null data, or data that is
 * not a RecordBean returns before any view is set.
 */
package com.my.fiveyearsdiary.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.view.recycleview.base.ItemViewDelegate;
import com.my.fiveyearsdiary.view.recycleview.base.ViewHolder;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;

import java.util.regex.Pattern;

public class TopicSingeItemView implements ItemViewDelegate<RecyclerViewBean> {

    private Context mContext;
 /**
  * Weekday names, indexed from Sunday at 0 to Saturday at 6.
  */
 String [] weekDays = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    public TopicSingeItemView(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_record;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_TILE;
    }

    @Override
    public void convert(ViewHolder holder, final RecyclerViewBean recyclerViewBean, final int position) {
        if(null == recyclerViewBean)
            return;
        if(null == recyclerViewBean.getData())
            return;
        if(recyclerViewBean.getData() instanceof RecordBean){
            RecordBean recordBean = (RecordBean)recyclerViewBean.getData();

            holder.setText(R.id.title,recordBean.getQuestion());
            holder.setText(R.id.day,recordBean.getDay());
            // Year and month are joined with the Chinese characters for year and month, so year Y
            // and month M show as "Y年M月".
            holder.setText(R.id.year,recordBean.getYear() + "年" + recordBean.getMonth() + "月");
            holder.setText(R.id.week,recordBean.getWeek());

            ImageView weather = holder.getView(R.id.weather);
            ImageView emotion = holder.getView(R.id.xq);

            // Both icons are made visible first because a recycled row may have had one hidden by
            // an earlier code of 0. The switches below hide an icon again only for code 0.
            weather.setVisibility(View.VISIBLE);
            emotion.setVisibility(View.VISIBLE);

            // Every literal, case-sensitive occurrence of the keyword is marked in the highlight
            // color. The text around it is escaped, with its line breaks kept, so Html.fromHtml
            // reads only the marks as HTML.
            if(!TextUtils.isEmpty(recyclerViewBean.getKeyWord())){
                // Pattern.quote makes regex characters in the keyword match literally. The -1
                // limit keeps trailing empty pieces: content "ab k" with keyword "k" splits into
                // ["ab ", ""], so the join still emits the mark at the end. Without it the
                // trailing keyword would vanish.
                String[] pieces = recordBean.getContent().split(Pattern.quote(recyclerViewBean.getKeyWord()), -1);
                for (int i = 0; i < pieces.length; i++)
                    pieces[i] = TextUtils.htmlEncode(pieces[i]).replace("\n", "<br>");
                // n pieces produce n-1 highlighted copies of the escaped keyword between them.
                holder.setText(R.id.content, Html.fromHtml(TextUtils.join("<font color = '#FF98BE' >"+TextUtils.htmlEncode(recyclerViewBean.getKeyWord())+"</font >", pieces)));
            }else{
                holder.setText(R.id.content,recordBean.getContent());
            }
            // Codes 1 to 4 choose a weather drawable and 0 hides the icon. Any other code leaves
            // the icon visible with whatever image the view already held.
            switch (recordBean.getWeatherType()){
                case 0:
                    weather.setVisibility(View.GONE);
                    break;
                case 1:
                    weather.setImageResource(R.drawable.weather_1);
                    break;
                case 2:
                    weather.setImageResource(R.drawable.weather_2);
                    break;
                case 3:
                    weather.setImageResource(R.drawable.weather_3);
                    break;
                case 4:
                    weather.setImageResource(R.drawable.weather_4);
                    break;
            }

            // Mood codes 1 to 5 choose a drawable and 0 hides the icon. Other codes leave the
            // current image showing.
            switch (recordBean.getEmotionType()){
                case 0:
                    emotion.setVisibility(View.GONE);
                    break;
                case 1:
                    emotion.setImageResource(R.drawable.post_1);
                    break;
                case 2:
                    emotion.setImageResource(R.drawable.post_2);
                    break;
                case 3:
                    emotion.setImageResource(R.drawable.post_3);
                    break;
                case 4:
                    emotion.setImageResource(R.drawable.post_4);
                    break;
                case 5:
                    emotion.setImageResource(R.drawable.post_5);
                    break;
            }


        }
    }
}
