/*
 * Supplies UserEntity as the Gson target type for parseUserEntity.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.UserEntity;

final class UserType extends com.google.gson.reflect.TypeToken<UserEntity> { }
