/*
 * Adapter for search results. It reuses the search UserListAdapter with isFollowList false, and
 * its listener type only renames UserListItemListener.
 */
package com.fc.facechat.search.adapter;

import android.content.Context;

import com.fc.facechat.data.model_new.UserEntity;

import java.util.List;

/**
 * Search results: user rows with a follow button.
 */
public class SearchUserAdapter extends UserListAdapter {

    public interface SearchSelectListener extends UserListItemListener {
    }

    public SearchUserAdapter(Context context, List<UserEntity> list, SearchSelectListener listener) {
        super(context, list, listener, false);
    }
}
