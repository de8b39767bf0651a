/*
 * Wraps Android SharedPreferences in static helpers that store primitives, Java-serialized objects
 * and indexed lists of objects in one private preference file, plus plain strings in a second
 * file. The main-file writes go through SharedPreferencesCompat.apply, which calls the editor's
 * apply when reflection finds it and commit otherwise. An object is written with
 * ObjectOutputStream and kept as Base64 text. A list keeps its count under the key plus _size and
 * each element under the key plus its index, and the array helpers build on put, get, setObject
 * and getObject.
 */
package com.lanlerex.cathouse.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every helper except setString and getString opens FILE_NAME in private mode. The key constants
 * are only names, and nothing ties a key to a value type, so a key must be read with the type it
 * was written with.
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "wxz_share_data";
    public static final String CURRENT_MUSIC = "current_play_music";
    public static final String PLAYING_MUSIC = "playing_music";
    public static final String USER_OBJECT = "userobject";
    public static final String USER_PERSON_OBJECT = "user_person_info_object";
    public static final String USER_HOUSE_CARS_OBJECT = "user_house_cars_object";

    public static final String INTENT_MYSUB = "intent_mysub";
    public static final String TASK_ARRAY = "taskArray";//任务
    public static final String NOW_DAY = "now_day";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String IS_SEARCH_FOR_CONTENT = "is_search_for_content";
    public static final String IS_SEARCH_FOR_CLICK = "is_search_for_click";
    public static final String HOT_ARTICLE_LIST_DATA_ID = "hot_article_list_data_id";
    public static final String HOT_ARTICLE_FRESH_LAST_TIME = "hot_article_fresh_last_time";
    public static final String HOT_ARTICLE_FRESH_NEW_TIME = "hot_article_fresh_new_time";
    public static final String IS_NEED_RELOGIN = "is_need_relogin";
    /**
     * Suffix for an array's count entry. For the key search_history, the count lives under
     * search_history_size and the elements under search_history0, search_history1 and so on, so a
     * separate key equal to an array key plus a number would share a slot with an element.
     */
    public static final String KEY_SIZE = "_size";
    public static final String GZH_CONTENT_READ_LIST = "gzh_content_read_list";

    public static final String SET_PUSH_SOUND = "SP_push_sound";
    public static final String SET_IS_SET_CHANNEL = "SP_is_set_channel";
    public static final String SET_SUBSCRIPTION_ALERTS = "SP_subscription_alerts";
    public static final String SET_NIGHT = "SP_night";
    public static final String SET_CONVER_MODEL = "SP_conver_model";//封面模式
    public static final String SET_FONT_SIZE = "SP_font_size";
    public static final String SET_GZH_ONLY_TOP = "SP_gzh_only_top";//只推送置顶公众号

    public static final String SET_WIFI = "SP_wifi";
    public static final String SET_WIFI_DIALOG_FIRST = "set_wifi_dialog_first";

    public static final String V3_NEW_ALIAS = "v3_new_alias";
    public static final String IS_NIGHT_CHANGE_MODE = "is_night_change_mode";
    public static final String GUIDE = "guide";
    //新消息数量
    public static final String NEW_MESSAGE = "new_message";
    public static final String MESSAGECENTER_LASTTIME = "messageCenterLastTime";
    public static final String IS_HAVE_NEW_APP = "is_have_new_app";//是否有新版本

    public static final String str_key = "str_key";

    public static final String TOKEN = "xtoken";

    public static final String DeptName = "deptname";
    public static final String DeptID = "deptid";

    public static final String PUSH_RECOMMEND_GZH = "push_recommend_gzh";


    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type of object picks the editor call. An unlisted type such as Double falls
        // through to the String cast and throws ClassCastException before anything is written. A
        // null value passes that cast and goes to putString.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The type of defaultObject, not the stored value, picks the getter, so SharedPreferences
        // throws ClassCastException if the stored value has another type. A null default, or a
        // default of any other type, returns null even when the key exists. (Integer) get(ctx, k,
        // 0) is a safe cast because the default 0 boxes to Integer.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 通过Object、SharedPreferences保存复杂对象
     * sp保存的只能是基本类型的数据，那么，对于集合和对象等复杂类型的数据，我们只能先将其转化成某种格式保存在sp中，
     * 然后，比如Gson就转为json字符串保存，然后取出的时候再转为相应的对象。。。还有一种，就是通过ObjectOutputStream将集合或者对象转为byte数组，
     * 再通过Base64编码将byte数组转为string，后面再将String转为对象。
     * <p>
     * 将List或者对象用一个Object表示，这样方式去保存
     */
    @SuppressLint("NewApi")
    public static void setObject(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            //将对象放到OutputStream中
            oos = new ObjectOutputStream(baos);
            // The object and everything it references must be Serializable. Otherwise writeObject
            // throws NotSerializableException, which is only printed, nothing is put, and the old
            // value under the key stays.
            oos.writeObject(object);
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));//将Object先转为byte数组，然后把byte数组转为字符串保存
            editor.putString(key, objectVal);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs even after a failure above, applying an edit that contains no changes.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存的Object对象
     *
     * @return 将String反序列化为对象
     */
    @SuppressLint("NewApi")
    public static <T> T getObject(Context context, String key, Class<T> type) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // Returns null both when the key is missing and when reading fails, for example when the
        // stored object's class cannot be found.
        if (contains(context, key)) {//判断是否存在该键值对
            // If the key holds a value that is not a string, such as an Integer stored by put,
            // getString throws ClassCastException instead of returning null.
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // type only guides inference and the cast is unchecked, so a stored object of
                // another class shows up as a ClassCastException at the caller's assignment.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * 保存一组object
     */
    public static void setArray(Context context, String key, List<?> list) {
        String size_key = key + KEY_SIZE;//array名字
        // Appends rather than replaces. With a stored count of 2 and a list of 3, the count
        // becomes 5 and the elements go to key2, key3 and key4. To replace a list, call
        // removeArray first.
        int start_position = (Integer) get(context, size_key, 0);//首先获取这个array的size
        int size = list.size();
        put(context, size_key, start_position + size);

        // An empty list rewrites the count unchanged and stores nothing.
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            setObject(context, key + (i + start_position), list.get(i));
        }
    }

    /**
     * 获得一组保存的对象
     */
    public static <T> List<T> getArray(Context context, String key, Class<T> type) {
        String size_key = key + KEY_SIZE;
        int size = (Integer) get(context, size_key, 0);
        List<T> rs_list = null;
        // Returns null, not an empty list, when the count is 0.
        if (size == 0) {
            return rs_list;
        } else {
            rs_list = new ArrayList<T>();
        }
        for (int i = 0; i < size; i++) {
            // Missing slots are skipped, so the list can be shorter than the count. A slot whose
            // object cannot be read still exists and adds null.
            if (contains(context, key + i)) {

                T obj = getObject(context, key + i, type);
                rs_list.add(obj);

            }
        }
        return rs_list;
    }

    /**
     * 保存一组object，以最后一个保存的为首位
     */
    public static void setTopArray(Context context, String key, List<?> list) {
        String size_key = key + KEY_SIZE;//array名字
        int start_position = (Integer) get(context, size_key, 0);//首先获取这个array的size
        int size = list.size();
        put(context, size_key, start_position + size);

        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            // Each batch is written reversed into the new slots, so getTopArray, reading from the
            // highest slot down, returns the newest batch first with each batch in its given
            // order. Starting empty, [a, b, c] fills key0=c, key1=b, key2=a. Then [d, e] fills
            // key3=e, key4=d, and getTopArray gives [d, e, a, b, c].
            setObject(context, key + (i + start_position), list.get(size - 1 - i));
        }
    }

    /**
     * 获得一组保存的对象，按保存的倒序返回
     */
    public static <T> List<T> getTopArray(Context context, String key, Class<T> type) {
        String size_key = key + KEY_SIZE;
        int size = (Integer) get(context, size_key, 0);
        List<T> rs_list = null;
        if (size == 0) {
            return rs_list;
        } else {
            rs_list = new ArrayList<T>();
        }
        // The null and skipping rules match getArray; only the direction differs, running from
        // slot size-1 down to 0.
        for (int i = size - 1; i >= 0; i--) {
            if (contains(context, key + i)) {

                T obj = getObject(context, key + i, type);
                rs_list.add(obj);

            }
        }
        return rs_list;
    }

    /**
     * 移除某个属性
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 移除某个array
     */
    public static void removeArray(Context context, String key) {
        String size_key = key + KEY_SIZE;
        int size = (Integer) get(context, size_key, 0);
        // Only slots 0 to count-1 are removed, each through its own edit. With a count of 0 it
        // returns at once, so element slots whose count entry is already gone stay stored.
        if (size == 0) {
            return;
        }
        remove(context, key + KEY_SIZE);
        for (int i = 0; i < size; i++) {
            remove(context, key + i);
        }
    }

    /**
     * 清除所有数据
     */
    static public void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears only FILE_NAME; strings written by setString live in the str_key file and remain.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    static public boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    static public Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Editor.apply is looked up once, when this nested class first initializes, and the Method
         * is kept for every later write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds only public methods; if none named apply exists, null is kept
                // and every write falls back to commit.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply was not found or invoking it threw, so the edit is still written,
            // synchronously on the calling thread.
            editor.commit();
        }
    }


    public static void setString(Context context, String key, String value) {
        // Uses a different file, named by str_key. It commits synchronously and bypasses the apply
        // helper.
        SharedPreferences sp = context.getSharedPreferences(str_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns an empty string when the key is absent. It reads the str_key file, so values that
     * put wrote under the same key are not seen here.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(str_key, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }


}
