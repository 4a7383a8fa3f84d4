/*
 * Keeps one shared copy of the gift list, both whole and split into flower and other gifts.
 * loadGifts empties all three lists at once, then sends a signed GET, and its GiftLoadCallback
 * fills them when the reply arrives. Until then, or if the request fails, the getters return empty
 * lists.
 */
package com.fc.facechat.live.gift;

import android.content.Context;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.live.gift.enity.GiftEntity;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftStore {
	public List<GiftEntity> gifts = new ArrayList<GiftEntity>();
    public List<GiftEntity> flowerGifts = new ArrayList<GiftEntity>();
    public List<GiftEntity> otherGifts = new ArrayList<GiftEntity>();

	private static GiftStore instance;
	
	private GiftStore() {}
	
	public static GiftStore getInstance() {
		if (instance == null) {
			instance = new GiftStore();
		}
		return instance;
	}

	public void loadGifts(Context context) {
		this.gifts.clear();
        flowerGifts.clear();
        otherGifts.clear();
		// Adds the seconds elapsed since getLastActiveTime to getLaunchTime, e.g. launch 1000,
		// last active 1020, now 1050 gives 1000 + 30 = 1030.
		long realTimestamp = FaceChatApplication.instance.getLaunchTime() + ((System.currentTimeMillis() / 1000) -
                FaceChatApplication.instance.getLastActiveTime());
        String timestamp = String.valueOf(realTimestamp);
		HashMap<String, String> params = new HashMap<String, String>();

        // Add the guid
        params.put("guid", DeviceUtils.getGuid());

        // Sign the url.
        String signature = RequestSigner.sign("GET", ApiUrls.giftListUrl,
                params, timestamp);
        
        RequestClient request = new RequestClient(
                context, new GiftLoadCallback(this));
        
        // The guid and timestamp formatted into the URL are the same values that were signed,
        // followed by the signature.
        request
                .url(String.format(ApiUrls.giftListUrl,
                        DeviceUtils.getGuid(),
                        timestamp,
                        signature))
                .method(FProtocol.HttpMethod.GET)
                .build().execute();
	}
	
	public List<GiftEntity> getGifts() {
		return this.gifts;
	}
	
	public List<GiftEntity> getFlowerGifts() {return this.flowerGifts;}
	public List<GiftEntity> getOtherGifts() {return this.otherGifts;}
}
