/*
 * Binds each user in the contribution ranking to a list row showing a rank badge, a level badge,
 * an avatar, a nickname and a ticket total. bindItemView reads the entity at the row's position
 * and fills the widgets it finds through ViewHolder. It also attaches a
 * ContributionItemClickListener, so tapping a row opens that user's home page. The rank shown
 * comes only from the list position, so the order of contentList is the ranking.
 */
package com.fc.facechat.personal.user;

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

import java.util.List;

/**
 * 贡献用户排行榜adapter
 */
public class ContributionRankAdapter extends BaseListAdapter<UserEntity> {


    public ContributionRankAdapter(Context c, List<UserEntity> contentList) {
        super(c, contentList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fc_contribution_rank_result_list_item;
    }

    @Override
    protected void bindItemView(View view, int position) {

        //排名
        TextView rank = (TextView) ViewHolder.get(view, R.id.rank_num);
        // Positions 0, 1 and 2 show image badges r1, r2 and r3 with empty text instead of a
        // number.
        switch (position) {
        case 0:
            rank.setText("");
            rank.setBackgroundResource(R.drawable.r1_3x);
            break;
        case 1:
            rank.setText("");
            rank.setBackgroundResource(R.drawable.r2_3x);
            break;
        case 2:
            rank.setText("");
            rank.setBackgroundResource(R.drawable.r3_3x);
            break;
        default:
            // From the fourth row on, the badge is the 1-based rank, so position 3 shows "4".
            // Passing 0 removes any top-three badge image the view still carries from an earlier
            // binding.
            rank.setText((position + 1) + "");
            rank.setBackgroundResource(0);
            break;
        }

        //用户信息
        final UserEntity entity = getItem(position);

        //用户等级
        ImageView levelImage = (ImageView) ViewHolder.get(view, R.id.level_image);
        TextView levelText = (TextView) ViewHolder.get(view, R.id.level_text);
        ViewGroup levelLayout = (ViewGroup) ViewHolder.get(view, R.id.level_layout);
        // level_desc goes through setLevelView, which parses it as an integer.
        setLevelView(levelLayout, levelImage, levelText, entity.getLevel_desc());

        SimpleDraweeView icon = (SimpleDraweeView) ViewHolder.get(view, R.id.item_user_logo);
        icon.setImageURI(Uri.parse(entity.getLogo_big()));
        // A new listener is made on every bind, so a tap always opens the entity now shown in this
        // view, not one bound earlier.
        view.setOnClickListener(new ContributionItemClickListener(this,entity));

        //用户名
        TextView userName = (TextView) ViewHolder.get(view, R.id.item_user_name);
        userName.setText(entity.getNickname());
        //获取票数
        TextView ticket = (TextView) ViewHolder.get(view, R.id.item_ticket);
        ticket.setText(entity.getTotal_ticket());
    }

    /**
     * level must be a decimal integer string, because it is parsed twice with Integer.valueOf; for
     * example, "5" picks LevelUtil's icon and background for level 5.
     */
    private void setLevelView(ViewGroup layout,ImageView icon,TextView desc,String level){
        desc.setText(level + "");
        icon.setImageResource(LevelUtil.getLevelIconRes(Integer.valueOf(level)));
        layout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(level)));
    }
}
