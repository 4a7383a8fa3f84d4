/*
 * Fills each row of a contribution rank list from a RoomContributeEntity: a rank badge taken from
 * the row's position, the user's level badge, avatar, nickname and ticket count. Tapping a row
 * opens that user's home through a UserClickListener that holds the adapter for its context.
 */
package com.fc.facechat.live;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.live.entity.RoomContributeEntity;

import java.util.List;

public class ContributeRankAdapter extends BaseListAdapter<RoomContributeEntity> {

	public ContributeRankAdapter(Context context, List<RoomContributeEntity> list) {
		super(context, list);
	}

	@Override
	protected int getItemLayoutId(int position) {
		return R.layout.fc_contribution_rank_result_list_item;
	}

	@Override
	protected void bindItemView(View view, final int position) {
		//设置榜单
		TextView descRank = ViewHolder.get(view,R.id.rank_num);
		// The rank comes from the list position, so the list order sets the ranking. The first
		// three positions show a medal drawable with empty text, and any later one shows its
		// number, e.g. position 3 shows "4".
		switch(position) {
			case 0:
				descRank.setText("");
				descRank.setBackgroundResource(R.drawable.r1_3x);
				break;
			case 1:
				descRank.setText("");
				descRank.setBackgroundResource(R.drawable.r2_3x);
				break;
			case 2:
				descRank.setText("");
				descRank.setBackgroundResource(R.drawable.r3_3x);
				break;
			default:
				descRank.setText(String.valueOf(position + 1));
				// Resource 0 removes any medal background this view had before.
				descRank.setBackgroundResource(0);
				break;
		}


		//设置星级、头像、点击事件、用户名
		RoomContributeEntity roomContribute = getItem(position);
		final UserEntity user = roomContribute.getUser();
		ImageView levelImage= ViewHolder.get(view, R.id.level_image);
		TextView levelText = ViewHolder.get(view, R.id.level_text);
		ViewGroup levelLayout = ViewHolder.get(view, R.id.level_layout);
		// level_desc must hold a decimal integer, because setLevelBadge parses it.
		setLevelBadge(levelLayout, levelImage, levelText, user.getLevel_desc());
		SimpleDraweeView userLogo = ViewHolder.get(view, R.id.item_user_logo);
		userLogo.setImageURI(Uri.parse(user.getLogo_big()));
		view.setOnClickListener(new UserClickListener(this, user));
		TextView userName = ViewHolder.get(view,R.id.item_user_name);
		userName.setText(user.getNickname());

		//设置钻石
		TextView ticket = ViewHolder.get(view, R.id.item_ticket);
		ticket.setText(String.valueOf(roomContribute.getRoom_contribute_ticket()));
	}

	/**
	 * Parses num with Integer.valueOf once for the background and once for the icon of that level,
	 * e.g. "5" picks the level 5 resources; text that is not an integer throws
	 * NumberFormatException.
	 */
	private void setLevelBadge(ViewGroup layout,ImageView icon,TextView level,String num) {
		level.setText(""+num);
		layout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(num)));
		icon.setImageResource(LevelUtil.getLevelIconRes(Integer.valueOf(num)));
	}
}
