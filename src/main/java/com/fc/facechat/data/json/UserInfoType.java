/*
 * Supplies UserInfo as the Gson target type for parseUserInfo.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.UserInfo;

final class UserInfoType extends com.google.gson.reflect.TypeToken<UserInfo> { }
