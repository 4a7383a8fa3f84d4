/*
 * Keeps List<Banner> past erasure so parseBanners gets Banner elements.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.Banner;

import java.util.List;

final class BannerListType extends com.google.gson.reflect.TypeToken<List<Banner>> { }
