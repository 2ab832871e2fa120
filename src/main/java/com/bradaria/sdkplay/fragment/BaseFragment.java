/*
 * Base fragment whose helpers fall back to ActivityManager.currentActivity() when getActivity()
 * returns null, so they can still reach an activity while the fragment is detached. Its helpers
 * launch an activity by class and walk up to the outermost parent fragment; the onCreateView and
 * onDestroy overrides only delegate to the superclass.
 */
package com.bradaria.sdkplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bradaria.sdkplay.activity.ActivityManager;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Does nothing when neither getActivity() nor ActivityManager yields an activity; the intent
     * carries no flags or extras.
     */
    protected void startActivity(Class cla) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, cla);
            activity.startActivity(intent);
        }
    }

    /**
     * 获取当前的activity
     */
    @Deprecated
    public Activity getActivityContext() {
        Activity activity = getActivity();
        if (activity == null) {
            return ActivityManager.currentActivity();
        }
        return activity;
    }

    /**
     * 获取最顶级的fragment  不包括自己 只是父/爹
     */
    public Fragment getRootFragment() {
        // Returns null for a fragment with no parent; if A hosts B and B hosts this fragment, the
        // loop stops at A.
        Fragment rtn = this.getParentFragment();
        if (null != rtn) {
            while (null != rtn.getParentFragment()) {
                rtn = rtn.getParentFragment();
            }
        }
        return rtn;
    }

    /**
     * 获取所在的activity
     */
    public Activity getParentActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = ActivityManager.currentActivity();
        }
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
