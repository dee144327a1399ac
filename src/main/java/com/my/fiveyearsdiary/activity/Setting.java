/*
 * Settings screen whose account area switches between a logged-in view and a login prompt. The
 * choice depends on whether a "sessionToken" value is stored in SharePrencesUtils. onCreate picks
 * the view once; afterwards onEventMainThread applies each UpdateUserEvent, which arrives while
 * the activity is registered with EventBus. Logging out clears the stored session values, hides
 * the account rows and posts UpdateUserEvent itself. The banner ad is loaded in onCreate and
 * paused, resumed and destroyed alongside the activity lifecycle.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class Setting extends Activity {
    AdView mAdView;
    ImageView iv_icon;
    TextView userName;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_setting);

        userName=(TextView)findViewById(R.id.userName);
        iv_icon=(ImageView)findViewById(R.id.iv_icon);

        // Created once so the password-reset callback can dismiss the same dialog it showed.
        loadDialog=new LoadDialog(this);
        // An empty or missing token means logged out: only the logout row is hidden here, and the
        // layout's defaults cover the rest.
        if(!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken"))){
            initValue();
        } else {
            findViewById(R.id.loginout).setVisibility(View.GONE);
        }
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens Login only while logged out; with a stored token the
                // tap does nothing.
                if(!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken")))
                    return;
                MobclickAgent.onEvent(Setting.this, UMTools.setting_login);
                // The result is not read in onActivityResult, which only calls super; after login
                // this screen updates only through UpdateUserEvent.
                startActivityForResult(new Intent( Setting.this, Login.class),2);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Setting.this, UMTools.setting_aboutus);
                startActivity(new Intent( Setting.this, About.class));
            }
        });

        findViewById(R.id.encryption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent( Setting.this, Encryption.class));
            }
        });


        findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackAgent agent = new FeedbackAgent(Setting.this);
                agent.startDefaultThreadActivity();
                MobclickAgent.onEvent(Setting.this, UMTools.setting_feedback);
            }
        });

        findViewById(R.id.loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three session keys are removed, so the token check in onCreate and in the
                // avatar tap both treat the user as logged out.
                SharePrencesUtils.getInstance().remove("sessionToken");
                SharePrencesUtils.getInstance().remove("nickName");
                SharePrencesUtils.getInstance().remove("userId");
                // This activity is itself registered, so it also receives this event in
                // onEventMainThread, besides the direct view changes below.
                UpdateUserEvent.post(true);
                findViewById(R.id.loginout).setVisibility(View.GONE);
                findViewById(R.id.resetps).setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
                findViewById(R.id.line6).setVisibility(View.GONE);
                iv_icon.setImageResource(R.drawable.icon_login);
                findViewById(R.id.rv).setBackgroundResource(R.drawable.setting_bg);
                userName.setText("请登录");
                MobclickAgent.onEvent(Setting.this, UMTools.setting_logout);
                AVUser.logOut();
            }
        });

        findViewById(R.id.resetps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(Setting.this, UMTools.setting_change_password);
                loadDialog.show();
                // The reset mail goes to the "email" value stored in preferences; the callback
                // runs after the request finishes, and the dialog is dismissed first in both
                // outcomes.
                AVUser.requestPasswordResetInBackground(SharePrencesUtils.getInstance().getValue("email"), new RequestPasswordResetCallback() {
                    @Override
                    public void done(AVException e) {
                        if (loadDialog != null && loadDialog.isShowing())
                            loadDialog.dismiss();
                        if (e == null) {
                            Toast.makeText(Setting.this, "已发送邮件", Toast.LENGTH_LONG).show();
                        } else {
                            //重设密码失败
                            e.printStackTrace();
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null to the toast.
                            Toast.makeText(Setting.this, e.getMessage()+"", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // Registration lasts until onDestroy, so user changes made in other screens update this
        // one on return.
        EventBus.getDefault().register( this );
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Fills the logged-in view from stored preferences. A "sex" value of 1 picks the sex_1 icon
     * and shape_gradient background; any other value gets the sex_2 set. It also makes the logout,
     * reset-password and divider rows visible, which the logout handler hides again.
     */
    private void initValue(){
        userName.setText(SharePrencesUtils.getInstance().getValue("nickName"));
        if(1==SharePrencesUtils.getInstance().getIntValue("sex")){
            iv_icon.setImageResource(R.drawable.sex_1);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient);
        }else {
            iv_icon.setImageResource(R.drawable.sex_2);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient_sex2);
        }
        findViewById(R.id.loginout).setVisibility(View.VISIBLE);
        findViewById(R.id.resetps).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        findViewById(R.id.line6).setVisibility(View.VISIBLE);
    }

    /**
     * A null event or one with isLogin false shows the login prompt, but only the logout row is
     * hidden here, not the reset and divider rows.
     */
    public void onEventMainThread(UpdateUserEvent event){
        if(event!=null&&event.isLogin){
            initValue();
        }else {
            findViewById(R.id.loginout).setVisibility(View.GONE);
            iv_icon.setImageResource(R.drawable.icon_login);
            userName.setText("请登录");
        }
    }


    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy; EventBus unregistration follows so no event
        // reaches a destroyed activity's views.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister( this );

    }

    @Override
    public void onPause() {
        // The ad pauses before super.onPause, mirroring onResume, where it resumes only after
        // super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent.onResume(this);
    }

    @VisibleForTesting
    AdView getAdView() {
        return mAdView;
    }
}
