/*
 * Hosts two tab pages, home and mine, in one container and swaps between them by hiding and
 * showing fragments rather than replacing them. init finds the radio buttons, builds the fragment
 * and tab arrays in the same index order, then shows index 0. Clicks on either tab call
 * switchFragment with 0 or 1. Pressing back opens an exit dialog whose confirm ends the process.
 */
package com.my.fiveyearsdiary.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.module.home.fragment.HomeFragment;
import com.my.fiveyearsdiary.module.home.fragment.MineFragment;
import com.my.fiveyearsdiary.mvp.BaseMvpActivity;
import com.my.fiveyearsdiary.view.ExitAppSelectDialog;

public class HomeActivity extends BaseMvpActivity implements View.OnClickListener {

    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;

    private RadioButton mTabHome;
    private RadioButton mTabMine;

    private Fragment[] fragments;
    /**
     * Remembers the checked tab so the next switch can uncheck it.
     */
    private int currentTabIndex = 0;
    private RadioButton[] mTabs;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle bundle) {
        mTabHome = (RadioButton) findViewById(R.id.home);
        mTabMine = (RadioButton) findViewById(R.id.mine);

        mTabHome.setOnClickListener(this);
        mTabMine.setOnClickListener(this);

        initFragment();
        switchFragment(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home:
                switchFragment(0);
                break;
            case R.id.mine:
                switchFragment(1);
                break;
        }
    }


    private void initFragment() {
        // After a recreation the fragment manager has put back the fragments added before; they
        // are found by their tab index and reused, so no tab gets a second fragment.
        Fragment home = getSupportFragmentManager().findFragmentByTag("0");
        Fragment mine = getSupportFragmentManager().findFragmentByTag("1");
        mHomeFragment = home != null ? (HomeFragment) home : HomeFragment.newInstance();
        mMineFragment = mine != null ? (MineFragment) mine : MineFragment.newInstance();

        // fragments and mTabs share indexes, and each fragment is tagged with its index as a
        // string, which is how initFragment finds it again.
        fragments = new Fragment[]{mHomeFragment, mMineFragment};

        mTabs = new RadioButton[]{mTabHome,mTabMine};
    }

    @Override
    public void onBackPressed() {
        new ExitAppSelectDialog(this, new ExitAppSelectDialog.DialogListener() {
            @Override
            public void SureListener() {
                // Confirming ends the app's own process instead of finishing the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void DismissListener() {

            }
        }).initDialog();
    }


    public void switchFragment(int index) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only a fragment not yet attached is added, tagged with its index, and the add is
            // recorded on the back stack.
            if (!fragments[index].isAdded()) {
                transaction.remove(fragments[index]);
                transaction.add(R.id.content_frame, fragments[index], String.valueOf(index));
                transaction.addToBackStack(null);
            }

            // Every page is hidden and then the chosen one shown within one transaction, so only
            // it ends up visible. commitAllowingStateLoss lets the switch go through even after
            // state has been saved.
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.show(fragments[index]).commitAllowingStateLoss();


            // The stored tab is cleared before the new one is checked, so a switch made from code,
            // as in init, leaves a single checked button.
            if (!mTabs[index].isChecked()){
                mTabs[currentTabIndex].setChecked(false);
            }
            mTabs[index].setChecked(true);

            currentTabIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
