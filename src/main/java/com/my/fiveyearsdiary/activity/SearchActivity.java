/*
 * Runs a text search over saved diary records and shows each match as a list row, opening the
 * editor when a row is tapped. The editor's Enter or Send key, pull-to-refresh and each
 * UpdateEvent all rebuild the same way. Each one clears mRecyclerList, refills it from
 * DBTool.selectByContent with the current text, scrolls to select_index and notifies the adapter
 * wrapper. The activity is registered with EventBus from onCreate until onDestroy. So a save made
 * in WriteDiary, which posts UpdateEvent, refreshes this list on return and scrolls back to the
 * row that was opened.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.item.TopicSingeItemView;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.UMTools;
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
import java.util.List;

public class SearchActivity extends Activity {

    private EditText content_text;


    /**
     * Backing rows for the list, handed to the adapter in initView and then cleared and refilled
     * in place on every search instead of being replaced.
     */
    private List<RecyclerViewBean> mRecyclerList;
    private RecyclerView recyclerview;
    /**
     * The wrapper is the adapter actually set on the RecyclerView, so change notifications go to
     * it rather than to the inner MultiItemTypeAdapter.
     */
    private RecyclerViewAdapter mHeaderAndFooterWrapper;
    private LinearLayoutManager mLinearLayoutManager;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Row position to scroll to after a rebuild: it is 0 after a new search or refresh, and the
     * last tapped row after an UpdateEvent.
     */
    private int select_index=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        content_text=(EditText) findViewById(R.id.content_text1);
        findViewById(R.id.tile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so UpdateEvent still arrives while the
        // editor covers this screen.
        EventBus.getDefault().register(this);
        initView();
        MobclickAgent.onEvent(this, UMTools.diary_list_search);
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerList = new ArrayList<>();

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // One delegate type (TopicSingeItemView) renders every row, which fits the single row type
        // each rebuild assigns.
        MultiItemTypeAdapter<RecyclerViewBean> mAdapter = new MultiItemTypeAdapter<RecyclerViewBean> ( this, mRecyclerList );
        mAdapter.addItemViewDelegate(new TopicSingeItemView(this));
        mHeaderAndFooterWrapper = new RecyclerViewAdapter<>(mAdapter);
        recyclerview.setAdapter( mHeaderAndFooterWrapper );


        //点击完成搜索键盘消失然后搜索相关的item
        content_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击的是软键盘的发送按钮或者回车
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //收起软键盘
                    closeInput(SearchActivity.this);
                    //刷新列表
                    if (!TextUtils.isEmpty(content_text.getText().toString())) {
                        // Resetting to 0 makes a new search scroll to the top instead of the row
                        // opened during an earlier search.
                        select_index=0;
                        mRecyclerList.clear();
                        List<RecordBean> beans = DBTool.instance(SearchActivity.this).selectByContent(content_text.getText().toString());
                        for (RecordBean bean : beans) {
                            RecyclerViewBean recyclerViewBean = new RecyclerViewBean();
                            recyclerViewBean.setType( RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                            recyclerViewBean.setSpan( 1 );
                            // Each row carries the search text beside its record, so the row view
                            // gets the term it was found by.
                            recyclerViewBean.setKeyWord(content_text.getText().toString());
                            recyclerViewBean.setData(bean);
                            mRecyclerList.add(recyclerViewBean);
                        }
                        recyclerview.smoothScrollToPosition( select_index );
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                    // Returning false in both branches leaves the event unconsumed, so the text
                    // view's own action handling still runs after the search.
                    return false;
                }
                return false;
            }
        });
        //点击条目后返回他的内容
        mAdapter.setOnItemClickListener( new MultiItemTypeAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A negative position can come from a holder that is no longer bound; it is
                // ignored before indexing the list.
                if (position < 0) return;
                // Stored so that the UpdateEvent rebuild after editing scrolls back to this row.
                select_index=position;
                if (mRecyclerList.get(position).getData() instanceof RecordBean) {
                    RecordBean recordBean = (RecordBean) mRecyclerList.get(position).getData();
                    if (recordBean != null) {
                        // WriteDiary reads the record back with getSerializableExtra("RecordBean")
                        // and finishes at once if it is missing.
                        startActivityForResult(new Intent(SearchActivity.this, WriteDiary.class).putExtra("RecordBean", recordBean), 2);

                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        } );
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager( mLinearLayoutManager );

        //刷新加载
        mSmartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.refresh_layout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新列表
                select_index=0;
                mRecyclerList.clear();
                List<RecordBean> beans = DBTool.instance(SearchActivity.this).selectByContent(content_text.getText().toString());
                for (RecordBean bean : beans) {
                    RecyclerViewBean recyclerViewBean = new RecyclerViewBean();
                    recyclerViewBean.setType( RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                    recyclerViewBean.setSpan( 1 );
                    recyclerViewBean.setKeyWord(content_text.getText().toString());
                    recyclerViewBean.setData(bean);
                    mRecyclerList.add(recyclerViewBean);
                }
                recyclerview.smoothScrollToPosition( select_index );
                mHeaderAndFooterWrapper.notifyDataSetChanged();

                // Stops the refresh animation; the query above runs synchronously on the main
                // thread, so the data is already in place.
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No paging exists: every search returns all matches at once, so load-more ends
                // immediately without adding rows.
                mSmartRefreshLayout.finishLoadmore();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * The context must be an Activity or the cast throws. The keyboard is hidden only when some
     * view has focus, because that view's window token is needed. HIDE_NOT_ALWAYS lets the system
     * keep a keyboard the user opened explicitly.
     */
    public static void closeInput(Context context) {

        Activity activity = (Activity) context;

        if (activity.getCurrentFocus() != null) {

            InputMethodManager imm = (InputMethodManager) context

                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(activity.getCurrentFocus()

                    .getWindowToken(),

                    InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

    /**
     * The main-thread suffix makes EventBus deliver the event on the UI thread, so the list and
     * adapter can be touched directly. The rebuild repeats the search with the field's current
     * text and keeps select_index, for example row 3 after editing the fourth match.
     */
    public void onEventMainThread(UpdateEvent event){
        if(event!=null){
            mRecyclerList.clear();
            List<RecordBean> beans = DBTool.instance(this).selectByContent(content_text.getText().toString());
            for (RecordBean bean : beans) {
                RecyclerViewBean recyclerViewBean = new RecyclerViewBean();
                recyclerViewBean.setType( RecyclerViewBean.TYPE_CATEGORY_SUB_TILE);
                recyclerViewBean.setSpan( 1 );
                recyclerViewBean.setKeyWord(content_text.getText().toString());
                recyclerViewBean.setData(bean);
                mRecyclerList.add(recyclerViewBean);
            }
            recyclerview.smoothScrollToPosition( select_index );
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
