/*
 * Adapts a list of chat messages to list rows that all share one layout. The base adapter asks for
 * the layout id, then bindItemView fills each row's name and content views, looked up through the
 * ViewHolder helper.
 */
package com.fc.facechat.live.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.fc.facechat.R;
import com.fc.facechat.live.entity.MsgEntity;

import java.util.List;

public class ChatMessageAdapter extends BaseListAdapter<MsgEntity> {

    public ChatMessageAdapter(Context context, List<MsgEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.av_chat_msg_list_item;
    }

    @Override
    protected void bindItemView(View itemView, int position) {
        MsgEntity ent = getItem(position);
        TextView name = (TextView) ViewHolder.get(itemView, R.id.msg_user_name);
        TextView content = (TextView) ViewHolder.get(itemView, R.id.msg_content);

        // The colon and space make the nickname read as a prefix to the message text in the view
        // beside it.
        name.setText(ent.nickname + ": ");
        content.setText(ent.message);
    }
}
