/*
 * Hosts the password reset flow by putting a ResetPhoneFragment into the fl_reset_container view
 * on creation. Back clears the saved phone number and finishes this screen. Close also clears it,
 * reports cancellation to ICESDKRequest.mLoginCallback when one is set, and finishes all
 * activities.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;

import com.bradaria.sdkplay.fragment.BaseFragment;
import com.bradaria.sdkplay.fragment.ResetPhoneFragment;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;

public class ResetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtils.getResourceByLayout(getApplicationContext(), "bradaria_reset_act"));
        initView();
        initListener();
    }

    private void initView() {
        replaceFragment(
            new ResetPhoneFragment()
        );
    }

    /**
     * replace swaps out any fragment already in the container, and the transaction is committed
     * without being added to the back stack.
     */
    private void replaceFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
            .replace(CommonUtils.getResourceById(this, "fl_reset_container"), fragment).commit();
    }

    private void initListener() {

    }

    @Override
    public void clickHandler(View view) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {
            PreferencesStorageUtil.setPhoneNumber(this, "");

            finish();

        } else if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
            PreferencesStorageUtil.setPhoneNumber(this, "");
            if (ICESDKRequest.mLoginCallback != null) {
                ICESDKRequest.mLoginCallback.canceled("canceled", "ResetPassword canceled");
            }

            ActivityManager.finishAllActivity();
        }

    }
}
