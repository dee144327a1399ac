/*
 * Splash screen that plays the launch_ad animation on an image and, when the animation ends,
 * routes on by the stored lock value. With no lock it opens HomeActivity; with a lock it opens
 * Encryption in unlock mode. Either way the splash screen finishes itself.
 */
package com.my.fiveyearsdiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.umeng.analytics.MobclickAgent;

public class FristAcivtity extends AppCompatActivity implements Animation.AnimationListener{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist);

        Animation animation = AnimationUtils.loadAnimation(this,R.anim.launch_ad);

        findViewById(R.id.iv).startAnimation(animation);

        // Navigation starts only from onAnimationEnd, so the next screen opens once the animation
        // has finished.
        animation.setAnimationListener(this);
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // While a diary lock is stored, its password is asked for before HomeActivity opens.
        if (TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue(Encryption.KEY_LOCK)))
            startActivity(new Intent(FristAcivtity.this, HomeActivity.class));
        else
            startActivity(new Intent(FristAcivtity.this, Encryption.class).putExtra(Encryption.EXTRA_UNLOCK, true));
        // Finishing removes the splash screen from the back stack, so pressing Back on the next
        // screen does not return here.
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; it pairs with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
