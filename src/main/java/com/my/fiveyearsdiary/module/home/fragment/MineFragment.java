/*
 * Shows the account and settings tab. When a session token is stored, it shows the saved nickname
 * and a sex-based avatar and background; otherwise it hides the logout row and shows a login
 * prompt. Clicks open the login, about, encryption and feedback screens, send a password reset
 * email, or log out. State is read from SharePrencesUtils keys: sessionToken, nickName, sex and
 * email. An UpdateUserEvent on the main thread switches the header between the logged-in look and
 * the login prompt; the fragment registers on EventBus at the end of init and unregisters in
 * onDestroyView.
 */
package com.my.fiveyearsdiary.module.home.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.my.fiveyearsdiary.activity.About;
import com.my.fiveyearsdiary.activity.Encryption;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.mvp.BaseMvpFragment;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseMvpFragment {
    ImageView iv_icon;
    TextView userName;
    private LoadDialog loadDialog;
    AdView mAdView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        userName = (TextView) findViewById(R.id.userName);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        loadDialog = new LoadDialog(getActivity());
        // The layout is shared with the Setting activity; a tab has no screen to go back from.
        gone(R.id.iv_back);
        // An empty or absent token counts as logged out. In that case only the logout row is
        // hidden here, and the reset and divider views keep whatever visibility the layout gives
        // them.
        if (!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken"))) {
            initValue();
        } else {
            findViewById(R.id.loginout).setVisibility(View.GONE);
        }
        // Tapping the avatar does nothing while a token is stored; otherwise it logs an analytics
        // event and starts Login with request code 2.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("sessionToken")))
                    return;
                MobclickAgent.onEvent(getActivity(), UMTools.setting_login);
                startActivityForResult(new Intent(getActivity(), Login.class), 2);
            }
        });
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), UMTools.setting_aboutus);
                startActivity(new Intent(getActivity(), About.class));
            }
        });
        findViewById(R.id.encryption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Encryption.class));
            }
        });
        findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.startDefaultThreadActivity();
                MobclickAgent.onEvent(getActivity(), UMTools.setting_feedback);
            }
        });
        findViewById(R.id.loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout removes only the token, nickname and user id; "email" and "sex" stay
                // stored. UpdateEvent.post lets listeners such as HomeFragment rebuild, then the
                // logged-in-only views are hidden and the header reset before AVUser.logOut runs.
                SharePrencesUtils.getInstance().remove("sessionToken");
                SharePrencesUtils.getInstance().remove("nickName");
                SharePrencesUtils.getInstance().remove("userId");
                UpdateEvent.post();
                findViewById(R.id.loginout).setVisibility(View.GONE);
                findViewById(R.id.resetps).setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
                findViewById(R.id.line6).setVisibility(View.GONE);
                iv_icon.setImageResource(R.drawable.icon_login);
                findViewById(R.id.rv).setBackgroundResource(R.drawable.setting_bg);
                userName.setText("请登录");
                MobclickAgent.onEvent(getActivity(), UMTools.setting_logout);
                AVUser.logOut();
            }
        });
        findViewById(R.id.resetps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), UMTools.setting_change_password);
                // The answer may come after the screen is gone, so it is shown with the app's context.
                final Context context = getActivity().getApplicationContext();
                // The dialog is shown before the background request and dismissed in its callback
                // whether the request succeeds or fails.
                loadDialog.show();
                // The reset mail is requested for the address stored under "email".
                AVUser.requestPasswordResetInBackground(SharePrencesUtils.getInstance().getValue("email"), new RequestPasswordResetCallback() {
                    @Override
                    public void done(AVException e) {
                        // dismiss is only called when the dialog still exists and is showing.
                        if (null != loadDialog) {
                            if (loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                        }
                        if (e == null) {
                            Toast.makeText(context, "已发送邮件", Toast.LENGTH_LONG).show();
                        } else {
                            e.printStackTrace();
                            // Appending "" turns a null message into the text "null" instead of
                            // handing null to makeText.
                            Toast.makeText(context, e.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        EventBus.getDefault().register(this);
        mAdView = (AdView) findViewById(R.id.adView);  //广告
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initValue() {
        userName.setText(SharePrencesUtils.getInstance().getValue("nickName"));
        // Only a stored sex of 1 selects sex_1 with shape_gradient; any other value gets sex_2
        // with shape_gradient_sex2.
        if (1 == SharePrencesUtils.getInstance().getIntValue("sex")) {
            iv_icon.setImageResource(R.drawable.sex_1);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient);
        } else {
            iv_icon.setImageResource(R.drawable.sex_2);
            findViewById(R.id.rv).setBackgroundResource(R.drawable.shape_gradient_sex2);
        }
        // Shows the four views that are meant only for a logged-in user, which logout and the
        // logged-out branch of init hide.
        findViewById(R.id.loginout).setVisibility(View.VISIBLE);
        findViewById(R.id.resetps).setVisibility(View.VISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        findViewById(R.id.line6).setVisibility(View.VISIBLE);
    }

    /**
     * A null event or one with isLogin false takes the else branch. That branch hides only the
     * logout row and resets the avatar and name, leaving the reset row and divider lines as they
     * were.
     */
    public void onEventMainThread(UpdateUserEvent event) {
        if (event != null && event.isLogin) {
            initValue();
        } else {
            findViewById(R.id.loginout).setVisibility(View.GONE);
            iv_icon.setImageResource(R.drawable.icon_login);
            userName.setText("请登录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is destroyed with the view, and unregistering balances the registration made in
        // init.
        if (mAdView != null) mAdView.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, matching the
        // analytics pause and resume calls.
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
