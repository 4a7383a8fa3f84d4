package com.fc.facechat.live.gift;

import com.f1llib.callback.RequestCallback;
import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.data.json.ApiJsonParser;

/**
 * Fills GiftStore from the gift-list response. Error responses are ignored.
 */
class GiftLoadCallback implements RequestCallback {
    final GiftStore store;

    GiftLoadCallback(GiftStore store) {
        this.store = store;
    }

    @Override
    public void onRequestSuccess(int requestId, String response) {
    	// gifts is replaced by a new list, so a list obtained from getGifts earlier keeps the old,
    	// cleared contents. flowerGifts and otherGifts are refilled in place, so a second load in
    	// flight does not add them twice.
    	store.gifts = ApiJsonParser.parseGiftList(response);
    	store.flowerGifts.clear();
    	store.otherGifts.clear();
        for(int i = 0 ; i<store.gifts.size();i++) {
            if(store.gifts.get(i).is_flower()) {
                store.flowerGifts.add(store.gifts.get(i));
            } else {
                store.otherGifts.add(store.gifts.get(i));
            }
        }
    }

    @Override
    public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus requestResult, String errorMsg) {
    }
}
