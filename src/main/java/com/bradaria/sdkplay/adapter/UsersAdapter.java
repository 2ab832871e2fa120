/*
 * Supplies the rows of a list of saved user accounts, each showing the account name and a
 * last-login line made by inserting a formatted date into a localized template read once in the
 * constructor. New rows are inflated once and reused through a ViewHolder kept as the row view's
 * tag. Tapping a row's delete icon removes that user from the backing list, refreshes the list,
 * and saves the remaining users in reversed order through PasswordUtils.saveUsers. The layout,
 * view ids and strings are looked up by name through CommonUtils.
 */
package com.bradaria.sdkplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.DateUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UsersAdapter  extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so the delete listener removes entries from the
     * list the caller passed in.
     */
    private List<User> mData;
    /**
     * Template that String.format fills with the formatted login time in getView, so it needs a
     * format specifier for one string argument.
     */
    private String lastLoginTimeFormat;

    public UsersAdapter(Context context, List<User> data) {
        super();
        this.mContext = context;
        lastLoginTimeFormat = mContext.getResources().getString(CommonUtils.getResourceByString(mContext,"bradaria_last_login_time"));
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list shows no rows.
        return this.mData == null ? 0 : this.mData.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for any position at or past the end, e.g. with 3 users position 3 gives 3+1
        // > 3, so null.
        return position+1 > mData.size()? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        User userInfo = mData.get(position);

        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(CommonUtils.getResourceByLayout(mContext,"bradaria_select_account_item"), null);
            holder.mAccountName = (TextView) convertView.findViewById(CommonUtils.getResourceById(mContext,"tv_account_name"));
            holder.mAccountDelete = (ImageView) convertView.findViewById(CommonUtils.getResourceById(mContext,"iv_account_delete"));
            holder.mAccountHead = (ImageView)convertView.findViewById(CommonUtils.getResourceById(mContext,"iv_user_head"));
            holder.mLastLoginTime = (TextView)convertView.findViewById(CommonUtils.getResourceById(mContext,"tv_last_login_time"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mAccountName.setText(userInfo.getUserName());
        // The stored last-login value is passed to the Date constructor, so it is read as
        // milliseconds since the epoch.
        String loginTime = DateUtils.formatTime(new Date(userInfo.getLastLoginTime()));
        String loginTimeFormat = String.format(lastLoginTimeFormat,loginTime);
        holder.mLastLoginTime.setText(loginTimeFormat);
        holder.mLastLoginTime.setText(loginTimeFormat);

        // The user is attached to the delete icon on every bind because a recycled row may now
        // show a different user, and the shared listener reads the tag to know which entry to
        // remove.
        holder.mAccountDelete.setTag(userInfo);
        holder.mAccountDelete.setOnClickListener(mDeleteListener);
        return convertView;
    }

    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null) {
                User user = (User) object;
                // Removal uses User equality against the backing list, and notifyDataSetChanged
                // makes the list redraw without that row.
                mData.remove(user);
                notifyDataSetChanged();

                // A reversed copy is saved, so the stored order is the opposite of the display
                // order while the displayed list keeps its order.
                List<User> tempList = new ArrayList<>();
                tempList.addAll(mData);
                Collections.reverse(tempList);
                PasswordUtils.saveUsers(tempList);
            }
        }

    };

    private class ViewHolder {
        TextView mAccountName;
        ImageView mAccountHead;
        ImageView mAccountDelete;
        TextView mLastLoginTime;
    }



}
