package com.fc.facechat.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.f1llib.adapter.ViewHolder;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.UserEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friend row plus a follow button. followedIds holds the uids shown as followed: seeded from
 * each user's is_followed, then kept by the owner after its follow / unfollow replies. The button
 * only asks the listener.
 */
public class UserListAdapter extends com.fc.facechat.home.adapters.UserListAdapter {

    public interface UserListItemListener {
        void onFollowSelected(String uid);

        void onUnfollowSelected(String uid);
    }

    public final Set<String> followedIds = new HashSet<>();
    private final UserListItemListener listener;

    /**
     * isFollowList only tells which list the owner shows; every row's state comes from the
     * user's is_followed.
     */
    public UserListAdapter(Context context, List<UserEntity> list, UserListItemListener listener, boolean isFollowList) {
        super(context, list);
        this.listener = listener;
        addFollowed(list);
    }

    @Override
    public void addData(List<UserEntity> list) {
        super.addData(list);
        addFollowed(list);
    }

    private void addFollowed(List<UserEntity> list) {
        for (UserEntity user : list) {
            if (user.isFollowed()) {
                followedIds.add(user.get_uid());
            }
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.user_list_item;
    }

    @Override
    protected void bindItemView(View convertView, int position) {
        super.bindItemView(convertView, position);
        final String uid = getItem(position).get_uid();
        final boolean followed = followedIds.contains(uid);
        TextView followButton = ViewHolder.get(convertView, R.id.item_user_follow);
        followButton.setText(followed ? R.string.has_attention : R.string.attention);
        followButton.setSelected(followed);
        followButton.setVisibility(uid.equals(FaceChatApplication.instance.getUserInfo().getUser().get_uid())
                ? View.GONE : View.VISIBLE);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followed) {
                    listener.onUnfollowSelected(uid);
                } else {
                    listener.onFollowSelected(uid);
                }
            }
        });
    }
}
