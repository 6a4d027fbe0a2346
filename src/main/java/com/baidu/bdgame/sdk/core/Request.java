/*
 * Turns SDK value objects into a JSON request body, and answer data back into objects, by
 * reflection over declared fields. Factories fill the body through put; RequestManager reads
 * getAction and getBody when sending, calls parse on the answer's data, then records the outcome
 * with setResultCode.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every request: the action it is sent to, the JSON body that its factory fills, and the
 * type that the answer's data is read into (a value's fields by name, a JSON array as a list).
 */
public class Request<T> {

    private final Context context;
    private final String action;
    private final Class<?> type;
    private final JSONObject body = new JSONObject();
    /**
     * Starts at ERROR_NETWORK and is set on the sending thread; volatile, so other threads read
     * the latest code.
     */
    private volatile int resultCode = RequestManager.ERROR_NETWORK;

    Request(Context context, String action, Class<?> type) {
        // Keeps the application context rather than the one passed in; a null context throws here.
        this.context = context.getApplicationContext();
        this.action = action;
        this.type = type;
    }

    String getAction() {
        return action;
    }

    JSONObject getBody() {
        return body;
    }

    /**
     * Puts a value into the body; the SDK's own value classes go in as JSON objects.
     */
    Request<T> put(String key, Object value) {
        try {
            body.put(key, toJson(value));
        } catch (Exception e) {
            // Any failure while turning the value into JSON becomes an IllegalArgumentException
            // whose message is the key.
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    T parse(Object data) throws Exception {
        return (T) fromJson(data, type);
    }

    public int getResultCode() {
        return resultCode;
    }

    void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    private static Object toJson(Object value) throws Exception {
        // Null, strings, numbers and ready JSON arrays pass through unchanged; an int argument is
        // boxed to Integer and so passes as a number.
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof JSONArray) {
            return value;
        }
        JSONObject json = new JSONObject();
        // Every instance field, inherited ones included, becomes a key; a null field is dropped,
        // because putting null removes the key.
        for (Field field : fieldsOf(value.getClass())) {
            json.put(field.getName(), toJson(field.get(value)));
        }
        return json;
    }

    private static Object fromJson(Object data, Class<?> type) throws Exception {
        // An array is read element by element into the same type, which is how a request for a
        // list with element type Item yields a List of Item.
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i), type));
            }
            return list;
        }
        if (!(data instanceof JSONObject)) {
            // Strings, numbers and missing values come back as they are; JSON null becomes Java
            // null.
            return data == JSONObject.NULL ? null : data;
        }
        JSONObject json = (JSONObject) data;
        // The type needs a no-argument constructor of any visibility; without one this throws, and
        // the send reports ERROR_NETWORK.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object value = constructor.newInstance();
        for (Field field : fieldsOf(type)) {
            String name = field.getName();
            // Missing long and int fields read as 0, so data with price 300 sets price to 300, and
            // a missing balance gives 0.
            if (field.getType() == long.class) {
                field.setLong(value, json.optLong(name));
            } else if (field.getType() == int.class) {
                field.setInt(value, json.optInt(name));
            } else if (field.getType() == List.class) {
                // A List field must declare its element type, as List<StatusResult> does, or this
                // cast fails.
                ParameterizedType list = (ParameterizedType) field.getGenericType();
                field.set(value, fromJson(json.opt(name), (Class<?>) list.getActualTypeArguments()[0]));
            } else {
                // Other fields recurse; a JSON value whose type does not fit the field makes set
                // throw.
                field.set(value, fromJson(json.opt(name), field.getType()));
            }
        }
        return value;
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks from the type up to Object, subclass fields first.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields are skipped, so none of them is written to JSON or
                // read from it.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
