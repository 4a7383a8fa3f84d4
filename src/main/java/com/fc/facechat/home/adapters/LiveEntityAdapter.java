/*
 * Binds LiveEntity rows into the fc_live_item layout through BaseListAdapter. Each bind sizes the
 * cover image and sets the nickname, audience count, logo and cover. It also attaches three fresh
 * click handlers that hold that row's entity: the cover joins the live, the logo opens the user's
 * home screen, and the share area calls the OnLiveClickListener given to the constructor.
 */
package com.fc.facechat.home.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.utils.DensityUtils;
import com.fc.facechat.R;
import com.fc.facechat.data.model_new.LiveEntity;

import java.util.List;

public class LiveEntityAdapter extends BaseListAdapter<LiveEntity> {

    List<LiveEntity> liveList;
    int itemCoverHeight = 0;
    final OnLiveClickListener onLiveClickListener;

    public interface OnLiveClickListener {
        void onLiveClicked(LiveEntity liveEntity);
    }

    public LiveEntityAdapter(Context context, List<LiveEntity> list, OnLiveClickListener onLiveClickListener) {
        super(context, list);
        liveList = list;
        this.onLiveClickListener = onLiveClickListener;
        // Cover height equals the screen width in pixels; on a 1080-pixel-wide screen each cover
        // is 1080 pixels tall.
        itemCoverHeight = DensityUtils.getScreenWidth(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fc_live_item;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void bindItemView(View convertView, int position) {
        final LiveEntity liveEntity = getItem(position);


        SimpleDraweeView coverImage = (SimpleDraweeView) ViewHolder.get(convertView, R.id.attention_item_cover_image);

        // The cast needs the cover image's parent in fc_live_item to be a RelativeLayout.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        relativeParams.height = itemCoverHeight;
        coverImage.setLayoutParams(relativeParams);
        coverImage.setOnClickListener(new LiveCoverClickListener(LiveEntityAdapter.this, liveEntity));

        SimpleDraweeView userLogo = (SimpleDraweeView) ViewHolder.get(convertView, R.id.attention_item_user_logo);
        userLogo.setOnClickListener(new LiveUserClickListener(LiveEntityAdapter.this, liveEntity));

        TextView userName = (TextView) ViewHolder.get(convertView, R.id.attention_item_user_name);
        userName.setText(liveEntity.getUser().getNickname());

        ViewHolder.get(convertView, R.id.attention_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLiveClickListener.onLiveClicked(liveEntity);
            }
        });

        TextView audiences = (TextView) ViewHolder.get(convertView, R.id.num_audience);
        // getRoom() must not be null; the member count is shown as plain digits, so 42 becomes
        // "42".
        audiences.setText(String.valueOf(liveEntity.getRoom().getMemberCount()));

        // A null logo or poster URL skips setImageURI for that image.
        if (liveEntity.getUser().getLogo_big() != null)
            userLogo.setImageURI(Uri.parse(liveEntity.getUser().getLogo_big()));
        if (liveEntity.getUser().getPoster() != null)
            coverImage.setImageURI(Uri.parse(liveEntity.getUser().getPoster()));

    }
}
