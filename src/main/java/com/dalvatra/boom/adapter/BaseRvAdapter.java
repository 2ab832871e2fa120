/*
 * The private constructor leaves this class a plain holder. Its ItemClickListener looks up the
 * clicked position in adapter.getData() and passes that item on with the view and the position.
 */
package com.dalvatra.boom.adapter;

import android.view.View;

/**
 * Click listener for the items of a {@link BaseAdapter2} that hands on the item's data as well
 * as its position.
 */
public final class BaseRvAdapter {

    private BaseRvAdapter() {
    }

    public abstract static class ItemClickListener<T> implements BaseAdapter2.OnItemClickListener {

        public abstract void onItemClickListener(View view, T itemData, int position);

        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
            // The cast to T is unchecked, so a listener typed for the wrong item class fails only
            // where the item is first used as a T.
            onItemClickListener(view, (T) adapter.getData().get(position), position);
        }
    }
}
