/*
 * Picks the JSON key for each field when GsonHelper's Gson reads or writes: a SerialName
 * annotation wins, then SerializedName, and otherwise the Java field name is used unchanged.
 */
package com.fc.facechat.data.json2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * 自定义的命名策略
 */
final class FieldNameStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field field) {
        // Checked first, so a field carrying both annotations takes the SerialName value.
        SerialName name = field.getAnnotation(SerialName.class);
        if (name == null) {
            SerializedName nameObj = field.getAnnotation(SerializedName.class);
            if (nameObj == null) {
                return field.getName();
            } else {
                return nameObj.value();
            }
        } else {
            return name.value();
        }
    }
}
