/*
 * Provides static Gson parsing helpers, and also serves as the base class for JSON models.
 * parseObject and parseType first try a plain Gson. On failure they log the error. In debug mode
 * they toast and rethrow. Otherwise they retry once with a lenient reader and the custom adapter
 * factories, tell the listener how the retry went, and return its result or rethrow the first
 * exception. The JSONObject and JSONArray overloads convert their input to a string and delegate.
 * init and setListener set static state that every later parse reads.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.netease.cc.common.log.CLog;
import com.netease.cc.gson.GsonAdapterFactories;
import com.netease.cc.util.ToastUtils;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonModel implements Serializable {

    /**
     * Set by init. When true, a failed parse shows a toast and fails at once. When false, the
     * failed parse is retried leniently.
     */
    private static transient boolean sDebugSwitch = false;

    public static void init(boolean debug) {
        sDebugSwitch = debug;
    }

    private static final String ERROR_WARM_STRING = "解析失败";

    /**
     * Android toasts must be shown on the main thread. So the toast is shown directly when already
     * on the main looper, and otherwise posted to a Handler on it. Exceptions on either path are
     * only logged, so a toast failure never replaces the parse error.
     */
    private static void debugToast(String msg) {
        if (!sDebugSwitch) {
            return;
        }
        try {
            final Context context = AppContextHolder.getContext();
            if (Looper.myLooper() == context.getMainLooper()) {
                ToastUtils.show(context, msg, Toast.LENGTH_LONG);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                final String message = msg;
                Runnable cmd = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.show(context, message, Toast.LENGTH_LONG);
                        } catch (Exception e) {
                            CLog.e(TAG, e.toString());
                        }
                    }
                };
                handler.post(cmd);
            }
        } catch (Exception e) {
            CLog.e(TAG, e.toString());
        }
    }

    /**
     * Called only on the lenient retry path. isSuccess is true when the retry parsed the JSON and
     * false when it also failed.
     */
    public interface ParseErrorListener{
        /**
         *
         * @param isSuccess 只有异常情况 T==为true，可能为gson基本格式的解析错误，可能为自定义TypeAdapter的解析错误。
         *                  F==gson基本格式的解析错误，及自定义TypeAdapter的解析错误
         * @param typeName 异常情况下，引起解析错误的类型
         *
         */
        public void onParseResult(boolean isSuccess, String typeName);
    }

    /**
     * A single static listener: each call replaces the previous one, and null turns reporting off.
     */
    private static ParseErrorListener mErrorListener;
    public static void setListener(ParseErrorListener listener){
        mErrorListener = listener;
    }

    @SuppressLint("GsonLint")
    public static <T extends Serializable> T parseObject(String json, Class<T> cls) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, cls);
        }
        catch (Exception e) {
            if (sDebugSwitch) {
                String msg = null;
                // A null class gives an empty toast message, which avoids calling getSimpleName on
                // null.
                if (cls == null) {
                    msg = "";
                } else {
                    msg = cls.getSimpleName() + ERROR_WARM_STRING + "\n\n" + e;
                }
                debugToast(msg);
            }
            CLog.e(TAG, e.toString());
            CLog.w(TAG, json);
            // The retry runs only outside debug mode, so a debug run still shows the first
            // failure.
            if (!sDebugSwitch) {
                try {
                    // A null json also fails here, which sends control to the catch below and then
                    // to the rethrow of the first exception.
                    Reader jsonReader = new StringReader(json);
                    JsonReader reader = new JsonReader(jsonReader);
                    // Lenient mode accepts JSON that strict parsing rejects, such as unquoted
                    // names or single-quoted strings.
                    reader.setLenient(true);
                    Gson gson = createGsonWithSelfDefinedAdapters();

                    T obj =  gson.fromJson(reader, cls);
                    CLog.i("[GsonParse]","再解成功 ");
                    if(mErrorListener != null){
                        mErrorListener.onParseResult(true, "" + cls );
                    }
                    return obj;
                } catch(Exception ex) {
                    CLog.w(TAG, "second time parse " + cls + " error " + ex);
                    CLog.i("[GsonParse]","再解不成功 ");
                    if(mErrorListener != null){
                        mErrorListener.onParseResult(false, "" + cls );
                    }
                }
            }
            // This rethrows the first exception, not the retry's. It compiles without a throws
            // clause because only unchecked exceptions can reach it.
            throw e;
        }
    }

    @SuppressLint("GsonLint")
    public static <T> T parseType(String json, Type type){
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            if (sDebugSwitch) {
                debugToast(type + ERROR_WARM_STRING + "\n\n" + e);
            }
            CLog.e(TAG, e.toString());
            CLog.w(TAG, json);
            if (!sDebugSwitch) {
                try {
                    Reader jsonReader = new StringReader(json);
                    JsonReader reader = new JsonReader(jsonReader);
                    reader.setLenient(true);
                    Gson gson = createGsonWithSelfDefinedAdapters();

                    T obj =  gson.fromJson(reader, type);
                    if(mErrorListener != null){
                        mErrorListener.onParseResult(true, type.toString() );
                    }
                    return obj;
                } catch(Exception ex) {
                    CLog.w(TAG, "second time parse " + type + " error " + ex);

                    if(mErrorListener != null){
                        mErrorListener.onParseResult(false, type.toString() );
                    }
                }
            }
            throw e;
        }
    }

    /**
     * Wraps cls in ListParameterizedType so that Gson builds an ArrayList. For example,
     * parseArray("[{...},{...}]", Foo.class) gives an ArrayList of two Foo objects, and "[]" gives
     * an empty list.
     */
    public static <T extends Serializable> List<T> parseArray(String json, Class<T> cls) {
        return parseType(json, new ListParameterizedType(cls));
    }

    /**
     * A null object returns null without parsing. Otherwise the object is turned into a string, so
     * the same retry behaviour applies.
     */
    public static <T extends Serializable> T parseObject(JSONObject object, Class<T> cls) {
        if (object == null) {
            return null;
        }
        String json = object.toString();
        return parseObject(json, cls);
    }

    public static <T extends Serializable> List<T> parseArray(JSONArray array, Class<T> cls) {
        if (array == null) {
            // A null array returns an immutable empty list, whereas a parsed array comes back as a
            // mutable ArrayList.
            return Collections.emptyList();
        }
        String json = array.toString();
        return parseArray(json, cls);
    }

    /**
     * A minimal ParameterizedType describing ArrayList<elementType> with no owner type. Gson reads
     * the raw type and the single argument to pick its collection adapter.
     */
    private static class ListParameterizedType implements ParameterizedType, Serializable {

        private Type elementType;

        private ListParameterizedType(Type elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

    /**
     * Builds a new Gson with eight adapter factories from GsonAdapterFactories. Only the retry
     * path uses it.
     */
    private static Gson createGsonWithSelfDefinedAdapters() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(GsonAdapterFactories.intFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.longFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.floatFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.doubleFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.booleanFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.stringFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.listFactory)
                .registerTypeAdapterFactory(GsonAdapterFactories.mapFactory)
                .create();
    }

    /**
     * This is the log tag for every CLog call except the "[GsonParse]" info lines.
     */
    public static final String TAG = "JsonModel";
}
