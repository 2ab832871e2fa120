/*
 * Builds a list dialog of users on the given activity; a tap closes it, shows the loading dialog
 * and starts a login with the tapped user's name and getPas value.
 */
package com.bradaria.sdkplay.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradaria.sdkplay.adapter.UsersAdapter;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;

import java.util.List;

/**
 * The saved accounts; a tap on a row logs in with it, its delete icon forgets it (UsersAdapter).
 */
public class AccountListDialog {

    public static void show(final Activity activity, final List<User> users) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(CommonUtils.getResourceByString(activity, "bradaria_select_account"));
        ListView list = new ListView(activity);
        // The adapter is built from the same users list that the click listener indexes, so a
        // row's position picks the matching User.
        list.setAdapter(new UsersAdapter(activity, users));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = users.get(position);
                // The list dialog is dismissed before LoadingDialog.show, so only the loading
                // dialog stays on screen while the login runs.
                dialog.dismiss();
                LoadingDialog.show(activity, SDKStringConfig.HINT_LOGIN_LOADING);
                ICESDKRequest.login(user.getUserName(), user.getPas());
            }
        });
        dialog.setContentView(list);
        dialog.show();
    }
}
