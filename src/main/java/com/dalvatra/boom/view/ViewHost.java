/*
 * Contract for something that owns a root view, finds child views by id and has an activity.
 */
package com.dalvatra.boom.view;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface ViewHost {

    View getRootView();

    View findView(int viewId);

    AppCompatActivity getActivity();

}
