/*
 * Declares what the feed_history_view layout exposes: a history RecyclerView, the load-more views,
 * and two bindable variables (a click listener and a FeedHistoryViewMode). The setters for both
 * variables are abstract. Each inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.feed_history_view. It uses DataBindingUtil's default component unless the
 * caller supplies one.
 */
package com.dalvatra.boom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatra.boom.R;
import com.dalvatra.boom.viewmodel.FeedHistoryViewMode;

/**
 * Abstract binding for feed_history_view. It exposes the history list (historyList) and the
 * load-more text, group and icon (historyLoadMore, historyLoadMoreGroup, loadMoreIcon).
 */
public abstract class FeedHistoryBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView historyLoadMore;

    @NonNull
    public final ConstraintLayout historyLoadMoreGroup;

    @NonNull
    public final ImageView loadMoreIcon;

    /**
     * These fields change only through the abstract setters, and the getters return whatever was
     * last stored.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    @Bindable
    protected FeedHistoryViewMode feedHistoryViewModel;

    /**
     * No included binding is registered here; the four views are simply stored.
     */
    protected FeedHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RecyclerView historyList, TextView historyLoadMore,
                                 ConstraintLayout historyLoadMoreGroup, ImageView loadMoreIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyList = historyList;
        this.historyLoadMore = historyLoadMore;
        this.historyLoadMoreGroup = historyLoadMoreGroup;
        this.loadMoreIcon = loadMoreIcon;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the feedHistoryViewModel field; no separate viewModel field exists.
     */
    public FeedHistoryViewMode getViewModel() {
        return feedHistoryViewModel;
    }

    @NonNull
    public static FeedHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        // Same as the four-argument overload called with DataBindingUtil's default component. The
        // view is attached to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setFeedHistoryViewModel(@Nullable FeedHistoryViewMode feedHistoryViewModel);

    @Deprecated
    @NonNull
    public static FeedHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FeedHistoryBinding>inflateInternal(inflater,
                R.layout.feed_history_view, root, attachToRoot, component);
    }

    @NonNull
    public static FeedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeedHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied
        // and the caller must add the root view itself.
        return ViewDataBinding.<FeedHistoryBinding>inflateInternal(inflater,
                R.layout.feed_history_view, null, false, component);
    }

    public static FeedHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated feed_history_view layout, and the
        // result is cast to this type.
        return (FeedHistoryBinding) bind(component, view, R.layout.feed_history_view);
    }
}
