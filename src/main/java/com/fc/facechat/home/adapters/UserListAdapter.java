/*
 * Binds UserEntity rows into fc_friends_list_item through BaseListAdapter, showing logo, nickname
 * and a level badge. Tapping the logo opens the chat through ImGiftClickListener. bindLevel turns
 * the level_desc string into an integer that picks the badge background and icon from LevelUtil.
 */
package com.fc.facechat.home.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.data.model_new.UserEntity;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<UserEntity> {

    public UserListAdapter(Context context, List<UserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fc_friends_list_item;
    }

    @Override
    protected void bindItemView(View convertView, int position) {
        UserEntity userEntity = getItem(position);

        SimpleDraweeView userLogo = (SimpleDraweeView) ViewHolder.get(convertView, R.id.item_user_logo);
        // Uri.parse throws on a null string, so each user must have logo_big set.
        userLogo.setImageURI(Uri.parse(userEntity.getLogo_big()));
        userLogo.setOnClickListener(new ImGiftClickListener(UserListAdapter.this, userEntity));

        TextView userName = (TextView) ViewHolder.get(convertView, R.id.item_user_name);
        userName.setText(userEntity.getNickname());

        ImageView levelImage = (ImageView) ViewHolder.get(convertView, R.id.level_image);
        TextView levelDesc = (TextView) ViewHolder.get(convertView, R.id.level_text);
        ViewGroup levelLayout = (ViewGroup) ViewHolder.get(convertView, R.id.level_layout);
        bindLevel(levelLayout, levelImage, levelDesc, userEntity.getLevel_desc());
    }

    /**
     * level must hold a decimal integer: "12" is shown as "12" and passes 12 to both LevelUtil
     * lookups, while null or non-numeric text makes Integer.valueOf throw NumberFormatException
     * after the text has been set.
     */
    private void bindLevel(ViewGroup levelBackground, ImageView levelImage, TextView levelDesc, String level) {
        levelDesc.setText(level + "");
        levelBackground.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(level)));
        levelImage.setImageResource(LevelUtil.getLevelIconRes(Integer.valueOf(level)));
    }

}
