/*
 * Wraps one private SharedPreferences file so callers can save and read values by key. The five
 * simple types (Integer, String, Boolean, Long, Float) are stored as they are. Single objects go
 * through Java serialization, then Base64, then AESUtil encryption with AES_KEY. Lists and maps
 * are turned into JSON with Gson and encrypted with the same key. A value has to be read back with
 * the getter that matches its setter, because each one reverses a different chain of steps. Writes
 * use commit(), and most failures are printed and swallowed, so the caller gets null, an empty
 * result or no change.
 */
package com.welravia.global.video.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装SharedPreference的存储操作。
 * 可存储基本类型、可序列化对象、List和Map，对象、List和Map加密后存储
 */
public class SPUtil {

    private static String TAG = "SharedPreferenceUtil";
    /**
     * Every method opens this file name, so renaming it leaves earlier stored data behind in the
     * old file.
     */
    private static String SP_NAME = "newviewdemo_sp";

    // 加密存储数据所用的AES密钥
    private static final String AES_KEY = "<aes-key-16byte>";

    public static String SNAME = "net";
    /**
     * 读取基本类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static <T> T getValue(Context context, String key, Class<T> t) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // getT builds a sample instance whose runtime type only picks the getter; e.g.
        // Integer.class gives Integer(1), which routes to getInt(key, 0), so a missing key reads
        // as 0, not 1.
        return getValue(key, getT(t), sharedPreferences);

    }

    /**
     * The sample's value is never returned; the fallbacks are fixed at 0, "", false, 0L and 0.0f.
     * If the key was stored with a different type, SharedPreferences throws ClassCastException,
     * and nothing here catches it.
     */
    private static <T> T getValue(String key, T defaultValue, SharedPreferences sharedPreferences) {
        if (defaultValue == null) {
            return null;
        }
        if (defaultValue instanceof Integer) {
            return (T) (Integer) sharedPreferences.getInt(key, 0);
        } else if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, "");
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) sharedPreferences.getBoolean(key, false);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) sharedPreferences.getLong(key, 0);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) sharedPreferences.getFloat(key, 0.0f);
        }
        // Reached when the sample is not one of the five supported types, e.g. when getT produced
        // something else.
        Log.e(TAG, "无法找到" + key + "对应的值");
        return null;
    }


    /**
     * Builds an instance by reflection for the five supported wrapper classes only; any other
     * class leaves obj null, and reflection failures are logged and also yield null.
     */
    private static <T> T getT(Class<T> c) {
        Object obj = null;
        String type = c.getName();
        Log.e(TAG, "基本类型名字是[" + type + "]");
        try {
            if ("java.lang.Integer".equals(type)) {
                obj = c.getConstructor(int.class).newInstance(1);
            } else if ("java.lang.String".equals(type)) {
                // String's no-argument constructor gives the empty string, which is enough to
                // select getString.
                obj = c.newInstance();
            } else if ("java.lang.Boolean".equals(type)) {
                obj = c.getConstructor(boolean.class).newInstance(false);
            } else if ("java.lang.Long".equals(type)) {
                obj = c.getConstructor(long.class).newInstance(0l);
            } else if ("java.lang.Float".equals(type)) {
                obj = c.getConstructor(float.class).newInstance(0.0f);
            }
        } catch (InstantiationException e) {
            Log.e(TAG, "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return (T) obj;
    }


    /**
     * 存储基本类型的值
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setValue(Context context, String key, Object object) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        setValue(key, object, sharedPreferences);

    }


    /**
     * A null object or an unsupported type matches no branch, so nothing is put, but commit still
     * runs with an empty edit.
     */
    private static void setValue(String key, Object object, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }


    /**
     * 存储单个对象
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setObject(Context context, String key, Object object) {
        // The object must be Serializable; otherwise writeObject throws NotSerializableException,
        // which is printed, and nothing is stored. Because of the write order, getObject must
        // decrypt first, then Base64-decode, then deserialize.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 将对象放到OutputStream中
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // 将对象转换成byte数组，并将其进行base64编码
            String objectStr = "";
            // Base64 output is plain ASCII, so the default charset turns it into a string byte for
            // byte.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            //加密
            objectStr = AESUtil.encryptAes(objectVal, AES_KEY);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here on success and on failure.
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * 获取存储的对象
     *
     * @param context
     * @param key
     * @param <T>
     * @return
     */
    public static <T> T getObject(Context context, String key) {
        // The unchecked cast means the caller's T must match the stored class, or a
        // ClassCastException comes up at the call site.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // A missing key returns null without touching decryption.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            String objectStr = "";
            //解密
            try {
                // If decryption throws, objectStr stays empty, the decoded buffer is empty, the
                // ObjectInputStream constructor then throws an IOException, and the method returns
                // null.
                objectStr = AESUtil.decryptAes(objectVal, AES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //base64解码
            byte[] buffer = Base64.decode(objectStr, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                @SuppressWarnings("unchecked")
                T t = (T) ois.readObject();
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 存储List数据
     *
     * @param context
     * @param key
     * @param list
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        // A null list returns without writing, so any earlier value under the key stays. An empty
        // list is stored as an encrypted "[]".
        if (null == list || list.size() < 0) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Gson writes only the elements' fields; the element class is lost and must be given again
        // to getDataList.
        String listStr = gson.toJson(list);
        try {
            // If encryption throws, the editor is never opened, so the earlier value is kept.
            listStr = AESUtil.encryptAes(listStr, AES_KEY);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, listStr);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "setDataList: 加密失败");
            e.printStackTrace();
        }
    }

    /**
     * 获取List数据
     *
     * @param context
     * @param key
     * @return
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> clazz) {
        // Never returns null: a missing key gives an empty list, and a failure during decrypting
        // or parsing returns whatever elements were added before it.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        List<T> dataList = new ArrayList<>();

        String listStr = sp.getString(key, null);
        if (listStr == null) {
            return dataList;
        }
        try {
            listStr = AESUtil.decryptAes(listStr, AES_KEY);
            Log.e(TAG, "getDataList: " + listStr);

            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(listStr).getAsJsonArray();
            // Each element is parsed on its own with clazz, because the list's generic type is
            // erased; e.g. "[{..},{..}]" read with a bean class gives two instances of that class.
            for (JsonElement jsonElement : jsonArray) {
                dataList.add(gson.fromJson(jsonElement, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 存储Map关系数据
     *
     * @param context
     * @param key
     * @param map
     */
    public static <K, V> void setHashMapData(Context context, String key, Map<K, V> map) {
        // A null map returns without writing, leaving any stored value unchanged.
        if (null == map) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String mapStr = gson.toJson(map);

        try {
            mapStr = AESUtil.encryptAes(mapStr, AES_KEY);
            // The log below prints true whenever encryption did not throw; the commit result is
            // ignored.
            sp.edit().putString(key, mapStr).commit();
            Log.e(TAG, "setHashMapData: " + true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 获取Map
     *
     * @param context
     * @param key
     * @return
     */
    public static <V> Map<String, V> getHashMapData(Context context, String key, Class<V> vClass) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        Map<String, V> map = new HashMap<>();
        String mapStr = sp.getString(key, null);
        Log.e(TAG, "getHashMapData: " + mapStr);
        // A missing or empty value gives null here, unlike getDataList, which gives an empty list.
        if (TextUtils.isEmpty(mapStr)) {
            return null;
        }
        try {
            mapStr = AESUtil.decryptAes(mapStr, AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            // A value that cannot be decrypted is treated like a missing one and yields null.
            return null;
        }
        Gson gson = new Gson();
        // Keys come back as String whatever K was on write; each value is parsed with vClass.
        JsonObject jsonObject = new JsonParser().parse(mapStr).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            map.put(entry.getKey(), gson.fromJson(entry.getValue(), vClass));
        }
        return map;
    }

    //清空Sp
    public static void clear(Context context){
        // Removes every key in this file, including values written by all the setters.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
       SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        editor.commit();
    }

}
