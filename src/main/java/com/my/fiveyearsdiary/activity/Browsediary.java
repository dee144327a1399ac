/*
 * Manages the signed-in user's cloud copy of the diary database. One action uploads the local
 * database file, one downloads it over the local file, and one deletes the cloud record. The
 * screen also shows two entry counts read from the local database. Each action first asks for
 * confirmation through ConfrimDialog, then looks up the user's DiaryContent record by the stored
 * userId, and works on the first match only. Every action shares the one LoadDialog, which each
 * result path dismisses. Without a stored userId, each action opens Login instead.
 */
package com.my.fiveyearsdiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetDataCallback;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.RunUtil;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.ConfrimDialog;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Browsediary extends AppCompatActivity{

    AdView mAdView;
    private LoadDialog loadDialog;
    /**
     * Labels for the two counts returned by DBTool.getCountRecord, set by setrecord and zeroed
     * after a cloud delete.
     */
    private TextView title_conunt_num,rv2_title_conunt_num;

    /**
     * Reads the counts from the local database: index 0 goes to title_conunt_num and index 1 to
     * rv2_title_conunt_num. A null or one-element array leaves both labels unchanged.
     */
    private void setrecord()
    {
        int[] countRecord = DBTool.instance(this).getCountRecord();
        if(countRecord!=null &&countRecord.length>1)
        {
            title_conunt_num.setText(String.valueOf(countRecord[0]));
            rv2_title_conunt_num.setText(String.valueOf(countRecord[1]));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        title_conunt_num = (TextView) findViewById(R.id.title_conunt_num);
        rv2_title_conunt_num = (TextView) findViewById(R.id.rv2_title_conunt_num);
        // Shows the local counts at once, before any cloud action runs.
        setrecord();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         // One dialog serves all three actions. Each callback checks that it exists and is showing
         // before dismissing it, so a path that reaches dismiss twice does no harm.
         loadDialog = new LoadDialog(this);

        // Backup: after confirmation, uploads the local database file as the cacheFile of the
        // user's DiaryContent record, creating the record if the user has none.
        findViewById(R.id.backups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               MobclickAgent.onEvent(Browsediary.this, UMTools.diary_manager_backup);

                new ConfrimDialog(Browsediary.this, new ConfrimDialog.DialogListener() {
                    @Override
                    public void ensureListener() {

                        // An empty userId means nobody is signed in; that case skips the cloud
                        // work and opens Login with request code 2.
                        String userId = SharePrencesUtils.getInstance().getValue("userId");
                        if (!TextUtils.isEmpty(userId)){

                            loadDialog.show();

                            // Records are matched by the userid column. Only list.get(0) is used,
                            // so if several records match, only the first returned is updated.
                            AVQuery<AVObject> query = new AVQuery<>("DiaryContent");
                            query.whereEqualTo("userid", userId);
                            query.findInBackground(new FindCallback<AVObject>() {
                               @Override
                               public void done(final List<AVObject> list, AVException e) {

                                  if (e==null){
                                      try {
                                          // Wraps the database file at DBTool.getDBPath under the
                                          // cloud name myfiveyears.db. If the local file does not
                                          // exist this throws FileNotFoundException, which is
                                          // handled below.
                                          AVFile aVFile = AVFile.withAbsoluteLocalPath("myfiveyears.db", DBTool.instance(Browsediary.this).getDBPath());
                                          // An existing record only has its cacheFile replaced.
                                          // Otherwise a new record is built with the device and
                                          // user ids.
                                          if (list!=null&&list.size()>0){
                                              AVObject avObject = list.get(0);
                                              avObject.put("cacheFile",aVFile);
                                              avObject.saveInBackground(new SaveCallback() {
                                                  @Override
                                                  public void done(AVException e) {
                                                      if (loadDialog != null && loadDialog.isShowing())
                                                          loadDialog.dismiss();

                                                      if (e==null)
                                                          Toast.makeText(Browsediary.this,"备份成功",Toast.LENGTH_LONG).show();
                                                      else
                                                          Toast.makeText(Browsediary.this,"备份失败"+e.getMessage(),Toast.LENGTH_LONG).show();

                                                  }
                                              });
                                          }else {

                                              // The new record stores userid so later backup,
                                              // restore and delete queries on that column find it,
                                              // and stores deviceid from DBTool.genDeviceId.
                                              AVObject avObject= new AVObject("DiaryContent");
                                              avObject.put("cacheFile",aVFile);
                                              avObject.put("deviceid", DBTool.genDeviceId(Browsediary.this));
                                              avObject.put("userid", userId);
                                              avObject.saveInBackground(new SaveCallback() {
                                                  @Override
                                                  public void done(AVException e) {
                                                      if (loadDialog != null && loadDialog.isShowing())
                                                          loadDialog.dismiss();
                                                      if (e==null) {
                                                          Log.d("myLog", "OK");
                                                          Toast.makeText(Browsediary.this,"备份成功",Toast.LENGTH_LONG).show();
                                                      } else {
                                                          Log.d("myLog", ""+e.getMessage());
                                                          Toast.makeText(Browsediary.this,"备份失败"+e.getMessage(),Toast.LENGTH_LONG).show();
                                                      }

                                                  }
                                              });

                                          }
                                      } catch (FileNotFoundException e1) {
                                          // The local database file could not be opened: the
                                          // dialog is closed and the stack trace printed, with no
                                          // toast shown.
                                          e1.printStackTrace();
                                          if (loadDialog != null && loadDialog.isShowing())
                                              loadDialog.dismiss();
                                      }
                                  }else {
                                      // The lookup query itself failed. The dialog is closed and
                                      // the error message is appended to the failure toast.
                                      if (loadDialog != null && loadDialog.isShowing())
                                         loadDialog.dismiss();
                                      Toast.makeText(Browsediary.this,"备份失败"+e.getMessage(),Toast.LENGTH_LONG).show();
                                  }

                               }
                           });

                        }else{
                            startActivityForResult(new Intent(Browsediary.this,Login.class),2);
                        }


                    }

                    @Override
                    public void cancelListener() {

                    }
                }).initDialog(true);

            }
        });




        // Restore: after confirmation, downloads the cacheFile of the user's first DiaryContent
        // record and writes its bytes over the local database file.
        findViewById(R.id.recovery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(Browsediary.this, UMTools.diary_manager_cover);
                new ConfrimDialog(Browsediary.this, new ConfrimDialog.DialogListener() {
                    @Override
                    public void ensureListener() {

                        String userId = SharePrencesUtils.getInstance().getValue("userId");
                        if (!TextUtils.isEmpty(userId)) {

                            loadDialog.show();
                            AVQuery<AVObject> query = new AVQuery<>("DiaryContent");
                            query.whereEqualTo("userid", userId);
                            query.findInBackground(new FindCallback<AVObject>() {
                                @Override
                                public void done(List<AVObject> list, AVException e) {
                                    // A query error, a null list and an empty list all fall to the
                                    // else branch, which shows the toast saying the cloud has no
                                    // matching record.
                                    if (e==null && list!=null&&list.size()>0){
                                        AVObject avObject = list.get(0);
                                        AVFile cacheFile = (AVFile)avObject.get("cacheFile");

                                        // Fetches the file's bytes in the background. The progress
                                        // callback below ignores its percentage.
                                        cacheFile.getDataInBackground(new GetDataCallback() {
                                            public void done(byte[] content, AVException e) {
                                                if (e == null) {

                                                    Log.d("myLog",
                                                            "OK");

                                                    // FileOutputStream truncates the existing database
                                                    // file, so the downloaded bytes replace its whole
                                                    // content rather than merging with it.
                                                    File file=new File(DBTool.instance(Browsediary.this).getDBPath());
                                                    FileOutputStream outStream;
                                                    try {
                                                        outStream = new FileOutputStream(file);
                                                        outStream.write(content);
                                                        Log.d("myLog",
                                                                "文件写入成功.");
                                                        outStream.close();
                                                        Toast.makeText(Browsediary.this,"同步成功",Toast.LENGTH_LONG).show();
                                                        if (loadDialog != null && loadDialog.isShowing())
                                                            loadDialog.dismiss();

                                                        // Posts setrecord to the UI thread so the count
                                                        // labels are re-read from the replaced database
                                                        // file.
                                                        RunUtil.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                setrecord();
                                                            }
                                                        });

                                                        // Tells UpdateEvent subscribers, such as
                                                        // DateSelect.onEventMainThread, to reload their data
                                                        // from the new database.
                                                        UpdateEvent.post();

                                                    } catch (FileNotFoundException e3) {
                                                        e3.printStackTrace();
                                                        Log.d("myLog",
                                                                "文件找不到.." + e3.getMessage());
                                                        Toast.makeText(Browsediary.this,"同步失败"+e3.getMessage(),Toast.LENGTH_LONG).show();
                                                        if (loadDialog != null && loadDialog.isShowing())
                                                            loadDialog.dismiss();
                                                    } catch (IOException e2) {
                                                        if (loadDialog != null && loadDialog.isShowing())
                                                            loadDialog.dismiss();
                                                        Log.d("myLog",
                                                                "文件读取异常.");
                                                        Toast.makeText(Browsediary.this,"同步失败"+e2.getMessage(),Toast.LENGTH_LONG).show();
                                                    }



                                                } else {
                                                    // The download failed; the local database file was
                                                    // not opened or touched.
                                                    if (loadDialog != null && loadDialog.isShowing())
                                                        loadDialog.dismiss();
                                                    Log.d("myLog", ""+e.getMessage());
                                                    Toast.makeText(Browsediary.this,"同步失败"+e.getMessage(),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }, new ProgressCallback() {
                                            public void done(Integer percentDone) {
                                            }
                                        });
                                    }else {

                                        if (loadDialog != null && loadDialog.isShowing())
                                            loadDialog.dismiss();
                                        Toast.makeText(Browsediary.this,"同步失败:云盘没有对应的记录",Toast.LENGTH_LONG).show();


                                    }

                                }
                            });


                    }else{
                        startActivityForResult(new Intent(Browsediary.this,Login.class),2);
                    }
                    }

                    @Override
                    public void cancelListener() {

                    }
                }).initDialog(false);



            }
        });

        // Delete: after confirmation, removes the user's first DiaryContent cloud record with a
        // CQL delete, then clears the local diary content.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Browsediary.this, UMTools.home_manager);

                new ConfrimDialog(Browsediary.this, new ConfrimDialog.DialogListener() {
                    @Override
                    public void ensureListener() {

                        String userId = SharePrencesUtils.getInstance().getValue("userId");
                        if (!TextUtils.isEmpty(userId)) {

                            loadDialog.show();
                            AVQuery<AVObject> query = new AVQuery<>("DiaryContent");
                            query.whereEqualTo("userid", userId);
                            query.findInBackground(new FindCallback<AVObject>() {
                                @Override
                                public void done(final List<AVObject> list, AVException e) {

                                    // Only the list is checked here. A null or empty list goes to
                                    // the no-record toast below.
                                    if (list!=null&&list.size()>0){
                                        // Deletes by the objectId of the first match. For example,
                                        // objectId abc123 gives: delete from DiaryContent where
                                        // objectId='abc123'.
                                        String deleteCql = String.format(
                                                "delete from DiaryContent where objectId='%s'",
                                                list.get(0).getObjectId());

                                        AVQuery.doCloudQueryInBackground(deleteCql, new CloudQueryCallback<AVCloudQueryResult>() {
                                            public void done(AVCloudQueryResult result, AVException e) {
                                                if (loadDialog != null && loadDialog.isShowing())
                                                    loadDialog.dismiss();
                                                if (e == null) {
                                                    // 删除成功。
                                                    Toast.makeText(Browsediary.this, "删除成功", Toast.LENGTH_LONG).show();
                                                    // Local content is cleared only after the cloud
                                                    // delete succeeds. Both counters are then set to 0
                                                    // directly instead of being re-read through
                                                    // setrecord.
                                                    DBTool.instance(Browsediary.this).deleteByContent();
                                                    title_conunt_num.setText(String.valueOf(0));
                                                    rv2_title_conunt_num.setText(String.valueOf(0));

                                                } else {
                                                    // 删除失败
                                                    Toast.makeText(Browsediary.this, "删除失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                                    }else {
                                        if (loadDialog != null && loadDialog.isShowing())
                                            loadDialog.dismiss();

                                        Toast.makeText(Browsediary.this, "删除失败，云盘没有对应的记录", Toast.LENGTH_LONG).show();
                                    }


                                }
                            });



                        }else{
                            startActivityForResult(new Intent(Browsediary.this,Login.class),2);
                        }
                    }

                    @Override
                    public void cancelListener() {

                    }
                }).initDialog();

            }
        });


        // Loads a banner ad with a default request. The view is paused, resumed and destroyed
        // together with the activity's lifecycle below.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }



    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Ends the analytics session for this screen; it pairs with MobclickAgent.onResume below.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent.onResume(this);

    }




    /** Returns the ad view, for use in tests. */

    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }






}
