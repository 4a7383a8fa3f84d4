/*
 * Chooses the JSON key for each field when GsonSerializer writes an object, in the same order as
 * FieldNameStrategy: SerialName first, then SerializedName, then the plain field name.
 */
package com.fc.facechat.data.json2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

class SerializerFieldNaming implements FieldNamingStrategy {
    final GsonSerializer serializer;

    SerializerFieldNaming(GsonSerializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public String translateName(Field field) {
        // A field with no annotation keeps its Java name, so a field nickname is written under the
        // key nickname.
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
