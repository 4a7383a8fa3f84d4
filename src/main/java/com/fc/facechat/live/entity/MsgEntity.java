/*
 * Plain holder for one live-room message, with public fields for sender, text, gift, ticket and
 * like details; toJson writes all of them to JSON with a new default Gson.
 */
package com.fc.facechat.live.entity;

import com.fc.facechat.core.base.a.BaseEntity;
import com.google.gson.Gson;

public class MsgEntity extends BaseEntity {
	public int messageTypeKey;
	public String uid, nickname, logo, message;
	public int cnt;
	public String desc;
	public long timestamp;
	public String giftLogo;
	public String giftName;
	public int ticket;
	public int giftPrice;
	public String giftId;
	public String messageSenderIdKey;
	public int likeIndex;
	public int maxCntMembers;
	public int likeCnt;

    //animation_type = 0,默认值
    public int animation_type = 0;
	
	public String toJson() {
		return new Gson().toJson(this);
	}
}
