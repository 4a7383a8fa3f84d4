/*
 * Reads and writes typed key-value pairs in Android SharedPreferences files, by default the file
 * named by DEFAULT_PREF_NAME. Writes go through putValueInternal, which picks the typed editor
 * setter from the runtime class of the value. Reads pick the typed getter from the class of the
 * supplied default. Removals and clears go through EditorCompat, which calls Editor.apply by
 * reflection when it exists and otherwise falls back to the blocking commit.
 */
package com.fc.facechat.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 */
public class SharedPrefUtils {

    public static final String DEFAULT_PREF_NAME = "share_data";

    public static void putValue(Context context, String prefName, String key, Object data) {
        putValueInternal(context, false, prefName, key, data);
    }

    public static void putDefaultValue(Context context, String key, Object data) {
        putValueInternal(context, false, DEFAULT_PREF_NAME, key, data);
    }

    /**
     * Uses commit, so the value is on disk before this returns, unlike putDefaultValue and
     * putValue.
     */
    public static void putValueCommit(Context context, String key, Object data) {
        putValueInternal(context, true, DEFAULT_PREF_NAME, key, data);
    }

    /**
     * quickCommit chooses a blocking commit over the EditorCompat apply path.
     */
    public static void putValueInternal(Context context, boolean quickCommit, String prefName, String key, Object data) {
        // 检查数据
        if (data == null) {
            // A null value writes nothing, so any earlier entry under the key stays in place
            // rather than being removed.
            return;
        }
        // 保存数据
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,
                Context.MODE_MULTI_PROCESS).edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Any other type is stored as its toString text. For example, a Double 1.5 becomes
            // "1.5", so reading it back needs a String default.
            editor.putString(key, data.toString());
        }
        if (quickCommit) {
            editor.commit();
        } else {
            EditorCompat.apply(editor);
        }
    }

    /**
     * 得到保存数据的方法
     */
    public static Object getDefaultValue(Context context, String key, Object defaultObject) {
        // The class of defaultObject, not the stored entry, picks the getter, and the returned
        // boxed value has that class. A null or unsupported default, such as a Double, returns
        // null without reading. An entry stored with another type makes the typed getter throw
        // ClassCastException.
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        // 判断数据类型
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 得到保存数据的方法
     */
    public static Object getValue(Context context, String prefName, String key, Object defaultObject) {
        SharedPreferences preferences = context.getSharedPreferences(prefName,
                Context.MODE_MULTI_PROCESS);
        // 判断数据类型
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void removeDefaultValue(Context context, String key) {
        // The removal goes through EditorCompat, so with apply the disk write may still be pending
        // when this returns.
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static void removeValue(Context context, String prefName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static void clearDefaultValues(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    public static void clearValues(Context context, String prefName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    public static boolean containsKey(Context context, String key) {
        // Checks only the default file, whichever file other callers wrote the key to.
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAllValues(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_PRIVATE);
        // getAll returns the default file's entries with their stored types. Callers must not
        // modify the returned map.
        return sp.getAll();
    }

    /**
     * Looks up Editor.apply once, when the class loads, and reuses that Method for every later
     * write.
     */
    private static class EditorCompat {
        private static final Method APPLY_METHOD =
                findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls =
                        SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            // A null result marks apply as absent, which sends apply() below straight to commit.
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // invoke runs apply, which updates memory at once and writes to disk in the
                    // background.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException
                    | IllegalAccessException
                    | InvocationTargetException unused) {
            }
            // Reached when apply is absent or its reflective call failed, so the edit is still
            // saved, synchronously.
            editor.commit();
        }
    }
}
