/*
 * Binds each entry of the Information list to a row: avatar, nickname, level badge, follow button
 * and follow time. Each bind sets new click listeners that hold the entity the row currently
 * shows, replacing any set earlier on that view. The follow listener later updates that entity and
 * its button in place through InfoFollowCallback.
 */
package com.fc.facechat.message.adapter;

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
import com.fc.facechat.core.utils.DateFormatUtil;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.message.entity.InfoEntity;

import java.util.List;

/**
 * <li/>ClassName: InfoListAdapter
 * <li/>Description: 消息-信息列表适配器
 */
public class InfoListAdapter extends BaseListAdapter<InfoEntity> {

    public InfoListAdapter(Context context, List<InfoEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.info_list_item;
    }

    @Override
    protected void bindItemView(View view, final int position) {
        final InfoEntity model = getItem(position);

        //设置头像
        SimpleDraweeView imgHead = ViewHolder.get(view, R.id.img_head);
        // Uri.parse would throw on a null string, so a missing URL clears the avatar instead.
        if (model.getUser().getLogo_big() != null)
            imgHead.setImageURI(Uri.parse(model.getUser().getLogo_big()));
        else
            imgHead.setImageURI(null);

        TextView tvName = ViewHolder.get(view, R.id.tv_name);
        tvName.setText(model.getUser().getNickname());

        //设置X星
        String level = model.getUser().getLevel_desc();
        TextView tvStar = ViewHolder.get(view, R.id.tv_star_level);
        tvStar.setText(level);
        ViewGroup levelLayout = ViewHolder.get(view, R.id.level_layout);
        // The level description must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException on null or non-numeric text. The parsed value picks both the badge
        // background and the icon.
        levelLayout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(level)));
        ImageView levelImage = ViewHolder.get(view, R.id.level_image);
        int imageRes = LevelUtil.getLevelIconRes(Integer.valueOf(level));
        levelImage.setImageResource(imageRes);

        //按钮随状态变更文字和颜色
        TextView tvAttention = ViewHolder.get(view, R.id.item_user_follow);
        // Both branches set text and selection the same way InfoFollowCallback does after a
        // change, so a bound row and an updated row look alike.
        if (model.is_followed()) {
            tvAttention.setText(R.string.has_attention);
            tvAttention.setSelected(true);
        } else {
            tvAttention.setText(R.string.attention);
            tvAttention.setSelected(false);
        }
        tvAttention.setOnClickListener(new InfoFollowClickListener(this, model, tvAttention));

        //设置关注时间
        TextView tvDesc = ViewHolder.get(view, R.id.tv_info_desc);
        // followed_at is scaled by 1000 for the millisecond formatter (e.g. 90 becomes 90000), and
        // the L suffix makes the product a long.
        String timeStr = DateFormatUtil.formatRelativeTime(getContext(), model.getFollowed_at() * 1000L);
        tvDesc.setText(getContext().getString(R.string.time_at_follow, timeStr));

        //跳转到对话界面
        view.setOnClickListener(new InfoItemClickListener(this, model));
    }

}
