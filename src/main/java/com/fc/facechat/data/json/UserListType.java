/*
 * Keeps List<UserEntity> past erasure for parseUserList's Gson call.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.UserEntity;

import java.util.List;

final class UserListType extends com.google.gson.reflect.TypeToken<List<UserEntity>> { }
