/*
 * Renders a chat conversation, picking one of four row layouts from each message's element type
 * (text or custom) and whether the current user sent it. getItemViewType drives both
 * getItemLayoutId and the per-type binding in bindItemView, so the three must stay in step. A row
 * shows a time label when it is first or when the gap to the previous message passes
 * DateFormatUtil's interval. Custom elements are decoded from UTF-8 into a MsgEntity, which either
 * shows a clickable flower container that opens the flower screen through GiftClickListener or a
 * gift logo with its name.
 */
package com.fc.facechat.im.chat;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.R;
import com.fc.facechat.core.utils.DateFormatUtil;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.im.entity.IMChatEntity;
import com.fc.facechat.live.entity.MsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.util.List;

public class ChatListAdapter extends BaseListAdapter<IMChatEntity> {

    /**
     * Android needs item view types in 0..count-1, so this must cover the four TYPE_ values below.
     */
    private final int VIEW_TYPE_COUNT  = 4;
    private final int TYPE_TEXT_RIGHT  = 0;
    private final int TYPE_TEXT_LEFT   = 1;
    private final int TYPE_GIFT_RIGHT  = 2;
    private final int TYPE_GIFT_LEFT   = 3;

    public ChatListAdapter(Context context, List<IMChatEntity> objects) {
        super(context, objects);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        IMChatEntity entity = getItem(position);
        if (entity.getElem().getType() == TIMElemType.Text) {
            return entity.isSelf() ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT;
        }

        if (entity.getElem().getType() == TIMElemType.Custom) {
            return entity.isSelf() ? TYPE_GIFT_RIGHT : TYPE_GIFT_LEFT;
        }

        // Elements that are neither text nor custom are left out of view recycling and get the
        // generic layout; bindItemView binds only their time label.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    protected int getItemLayoutId(int position) {
        int res;
        switch (getItemViewType(position)) {
            case TYPE_TEXT_RIGHT:
                res = R.layout.im_chat_list_item_text_right;
                break;
            case TYPE_TEXT_LEFT:
                res = R.layout.im_chat_list_item_text_left;
                break;
            case TYPE_GIFT_RIGHT:
                res = R.layout.im_chat_list_item_gift_right;
                break;
            case TYPE_GIFT_LEFT:
                res = R.layout.im_chat_list_item_gift_left;
                break;
            default:
                res = R.layout.im_chat_list_item;
                break;
        }
        return res;
    }

    @Override
    protected void bindItemView(View view, int position) {

        IMChatEntity imEntity = getItem(position);
        TIMElem elem = imEntity.getElem();

        //bind time
        TextView tvTime = (TextView) ViewHolder.get(view, R.id.tv_time);
        // The first row always shows its time; later rows show it only when isOverInterval reports
        // a large enough gap from the row above, and hide it otherwise so a recycled view does not
        // keep a stale label.
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateFormatUtil.formatMonthDayTime(imEntity.getTime()));
        } else if (DateFormatUtil.isOverInterval(imEntity.getTime(), getItem(position - 1).getTime())) {
            tvTime.setText(DateFormatUtil.formatMonthDayTime(imEntity.getTime()));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }


        //bind other message
        switch (getItemViewType(position)) {
            case TYPE_TEXT_RIGHT:
                // The view type already guarantees a text element here, so the cast to TIMTextElem
                // holds.
                TextView tvText = (TextView) ViewHolder.get(view, R.id.right_text_chat_item);
                TIMTextElem textElem = (TIMTextElem) elem;
                tvText.setText(textElem.getText());

                SimpleDraweeView leftHead = (SimpleDraweeView) ViewHolder.get(view, R.id.leftuser_head);
                if (imEntity.getUserEntity().getLogo_big() != null) {
                    leftHead.setImageURI(Uri.parse(imEntity.getUserEntity().getLogo_big()));
                }
                break;
            case TYPE_TEXT_LEFT:
                tvText = (TextView) ViewHolder.get(view, R.id.left_text_chat_item);
                textElem = (TIMTextElem) elem;
                tvText.setText(textElem.getText());

                leftHead = (SimpleDraweeView) ViewHolder.get(view, R.id.left_user_head);
                if (imEntity.getUserEntity().getLogo_big() != null) {
                    leftHead.setImageURI(Uri.parse(imEntity.getUserEntity().getLogo_big()));
                }
                break;
            case TYPE_GIFT_RIGHT:
                // Gift rows set the sender's avatar, then hand the element and the four views of
                // this side's layout to bindGift.
                SimpleDraweeView rightHead = (SimpleDraweeView) ViewHolder.get(view, R.id.right_user_head);
                if (imEntity.getUserEntity().getLogo_big() != null) {
                    rightHead.setImageURI(Uri.parse(imEntity.getUserEntity().getLogo_big()));
                }
                bindGift(elem,
                        (SimpleDraweeView) ViewHolder.get(view, R.id.right_gift_logo),
                        (TextView) ViewHolder.get(view, R.id.right_gift_desc),
                        ViewHolder.get(view, R.id.right_flower_container),
                        ViewHolder.get(view, R.id.right_gift_container));
                break;
            case TYPE_GIFT_LEFT:
                SimpleDraweeView leftHeadLeft = (SimpleDraweeView) ViewHolder.get(view, R.id.left_user_head);
                if (imEntity.getUserEntity().getLogo_big() != null) {
                    leftHeadLeft.setImageURI(Uri.parse(imEntity.getUserEntity().getLogo_big()));
                }
                bindGift(elem, (SimpleDraweeView) ViewHolder.get(view, R.id.left_gift_logo),
                        (TextView) ViewHolder.get(view, R.id.left_gift_desc),
                        ViewHolder.get(view, R.id.left_flower_container), ViewHolder.get(view, R.id.left_gift_container));
                break;
        }
    }


    /**
     * Decodes the custom element's bytes as UTF-8 JSON into a MsgEntity, then toggles between the
     * flower container and the gift container by messageTypeKey; for any other key both keep their
     * previous visibility.
     */
    private void bindGift(TIMElem msg, SimpleDraweeView imageView, TextView textView, View flower, View giftImage) {
        String messageDesc = "";
        try {
            // A failed decode is swallowed and leaves messageDesc at its initial value, which is
            // still passed to parseMsg.
            messageDesc = new String(((TIMCustomElem) msg).getData(), "utf-8");
        } catch (Exception e) {
        }

        MsgEntity entity = ApiJsonParser.parseMsg(messageDesc);

        if (entity.messageTypeKey == 9) {
            flower.setVisibility(View.VISIBLE);
            giftImage.setVisibility(View.GONE);
            // A new listener per bind carries this row's message, so a recycled view opens the
            // message it now shows.
            flower.setOnClickListener(new GiftClickListener(this, entity));
        } else if (entity.messageTypeKey == 2) {
            flower.setVisibility(View.GONE);
            giftImage.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(entity.giftLogo));
            // The gift name fills the format argument of the txt_send_you_gift string.
            textView.setText(getContext().getString(R.string.txt_send_you_gift, entity.giftName));
        }
    }

}
