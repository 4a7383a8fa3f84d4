/*
 * Binds each private-message conversation to a row: peer avatar, nickname, level badge, a one-line
 * summary of the last message, its relative time and an unread count. getMessageSummary turns the
 * message's first element into text according to its element type. Custom elements are decoded as
 * UTF-8 JSON and recognised by their message type key. Tapping a row passes the entity and this
 * bind's unread view to PMItemClickListener, which clears the count.
 */
package com.fc.facechat.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.log.Logger;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.DateFormatUtil;
import com.fc.facechat.core.utils.LevelUtil;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.live.entity.MsgEntity;
import com.fc.facechat.message.entity.PMEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * <li/>ClassName: PMListAdapter
 * <li/>Description: 消息-私信列表适配器
 */
public class PMListAdapter extends BaseListAdapter<PMEntity> {
    private static final String TAG = "PMAdapter";

    public PMListAdapter(Context context, List<PMEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.pm_list_item;
    }

    @Override
    protected void bindItemView(final View view, int position) {
        final PMEntity model = getItem(position);

        //设置头像
        SimpleDraweeView imgHead = ViewHolder.get(view, R.id.img_head);
        // Uri.parse would throw on a null string, so a missing avatar URL clears the image
        // instead.
        if (model.getUserEntity().getLogo_big() != null)
            imgHead.setImageURI(Uri.parse(model.getUserEntity().getLogo_big()));
        else
            imgHead.setImageURI(null);

        TextView tvName = ViewHolder.get(view, R.id.tv_name);
        tvName.setText(model.getUserEntity().getNickname());

        //设置X星
        String level = model.getUserEntity().getLevel_desc();
        TextView tvStar = ViewHolder.get(view, R.id.tv_star_level);
        tvStar.setText(level);
        ViewGroup levelLayout = ViewHolder.get(view, R.id.level_layout);
        // The level description must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException on null or non-numeric text. The same parsed value selects both
        // the badge background and the icon.
        levelLayout.setBackgroundResource(LevelUtil.getLevelBackgroundRes(Integer.valueOf(level)));
        ImageView levelImage = ViewHolder.get(view, R.id.level_image);
        int imageRes = LevelUtil.getLevelIconRes(Integer.valueOf(level));
        levelImage.setImageResource(imageRes);

        //设置消息摘要，不同类型的消息不同
        TextView tvDesc = ViewHolder.get(view, R.id.tv_info_desc);
        String content = getMessageSummary(model.getMessage());
        tvDesc.setText(content);

        //设置消息时间
        TextView tvTime = ViewHolder.get(view, R.id.tv_time);
        // The message timestamp is scaled by 1000 for the millisecond date formatter; for example,
        // 90 becomes 90000.
        long timestamp = model.getMessage().timestamp() * 1000L;
        tvTime.setText(DateFormatUtil.formatRelativeDate(getContext(), timestamp));

        TextView unreadTextView = ViewHolder.get(view, R.id.num_unread);
        // A zero or negative count hides the badge with INVISIBLE rather than GONE, so the badge
        // keeps its space in the row layout.
        if (model.getNumOfUnReadMessage() > 0) {
            unreadTextView.setText(String.valueOf(model.getNumOfUnReadMessage()));
            unreadTextView.setVisibility(View.VISIBLE);
        } else {
            unreadTextView.setVisibility(View.INVISIBLE);
        }

        //跳转到对话界面
        view.setOnClickListener(new PMItemClickListener(this, model, unreadTextView));
    }

    /**
     * Only element 0 is read, so a message with several elements is summarised by its first one. A
     * null element, an unlisted type, or a custom payload with any key other than 2 or 9 gives an
     * empty string.
     */
    private String getMessageSummary(TIMMessage lastMessage) {
        String content = "";
        //获取最后一条消息元素
        TIMElem elem = lastMessage.getElement(0);
        //显示消息摘要
        if (elem == null) {
            content = "";
        } else if (elem.getType() == TIMElemType.Text) {
            //文本消息
            TIMTextElem e = (TIMTextElem) elem;
            Logger.info(TAG, "msg: " + e.getText());
            content = e.getText();
        } else if (elem.getType() == TIMElemType.Custom) {
            //自定义消息
            String jsonStr = null;
            try {
                // UTF-8 support is required of every Java platform, but the checked exception must
                // still be caught. If it were thrown, content would stay empty.
                jsonStr = new String(((TIMCustomElem) elem).getData(), "utf-8");
                Log.e("dev_trace", "handle json is" + jsonStr);
                MsgEntity entity = ApiJsonParser.parseMsg(jsonStr);
                // Key 2 puts the gift's name into the "sent you" template. Key 9 fills the same
                // template with the little-flower string.
                if (entity.messageTypeKey == 2) {//礼物消息
                    content = getContext().getString(R.string.txt_send_you, entity.giftName);
                } else if (entity.messageTypeKey == 9) {
                    content = getContext().getString(R.string.txt_send_you, getContext().getString(R.string.txt_a_little_flower));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (elem.getType() == TIMElemType.Image) {
            //图片消息
            content = "[图片]";
        } else if (elem.getType() == TIMElemType.File) {
            //文件消息
            content = "[文件]";
        } else if (elem.getType() == TIMElemType.Sound) {
            //语音消息
            content = "[语音]";
        } else if (elem.getType() == TIMElemType.GroupTips) {
            //群提示消息
            content = "[群事件通知]";
        } else if (elem.getType() == TIMElemType.Video) {
            //视频消息
            content = "[视频]";
        }

        return content;
    }
}
