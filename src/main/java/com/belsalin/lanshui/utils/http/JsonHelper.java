package com.belsalin.lanshui.utils.http;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps JSON onto model classes and back by field name. A key is looked up as written, then without
 * regard to case. A field is filled through its setter (setXxx, or setxXxx for a field like xXxx)
 * when there is one, else directly.
 */
public class JsonHelper {

    private static Object opt(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        Object value = object.opt(key);
        if (value == null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k.equalsIgnoreCase(key)) {
                    value = object.opt(k);
                    break;
                }
            }
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public static int getInt(JSONObject object, String key) {
        Object value = opt(object, key);
        return value == null ? 0 : toInt(value);
    }

    /**
     * "" when the key is missing or null.
     */
    public static String getString(JSONObject object, String key) {
        Object value = opt(object, key);
        return value == null ? "" : value.toString();
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static <T> T parseObject(JSONObject object, Class<T> clazz) throws JSONException {
        if (object == null) {
            return null;
        }
        T t = newInstance(clazz);
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                    continue;
                }
                Object raw = opt(object, field.getName());
                if (raw == null) {
                    continue;
                }
                Object value = convert(raw, field.getType(), field.getGenericType());
                if (value == null) {
                    continue;
                }
                try {
                    Method setter = findSetter(clazz, field);
                    if (setter != null) {
                        setter.invoke(t, value);
                    } else {
                        field.setAccessible(true);
                        field.set(t, value);
                    }
                } catch (Exception e) {
                    throw new JSONException(clazz.getName() + "." + field.getName() + ": " + e);
                }
            }
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public static <C extends Collection> C parseCollection(JSONArray array, Class<C> collectionClass, Class<?> itemClass) throws JSONException {
        C collection = collectionClass.isInterface() ? (C) new ArrayList() : newInstance(collectionClass);
        if (array == null) {
            return collection;
        }
        for (int i = 0; i < array.length(); i++) {
            Object raw = array.opt(i);
            collection.add(raw == null || raw == JSONObject.NULL ? null : convert(raw, itemClass, itemClass));
        }
        return collection;
    }

    /**
     * Converts one JSON value to the given type; null when it cannot.
     */
    private static Object convert(Object raw, Class<?> type, Type genericType) throws JSONException {
        if (type == String.class) {
            return raw.toString();
        } else if (type == int.class || type == Integer.class) {
            return toInt(raw);
        } else if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : (long) toDouble(raw);
        } else if (type == double.class || type == Double.class) {
            return toDouble(raw);
        } else if (type == float.class || type == Float.class) {
            return (float) toDouble(raw);
        } else if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : "true".equalsIgnoreCase(raw.toString()) || toInt(raw) != 0;
        } else if (type == JSONObject.class || type == JSONArray.class) {
            return type.isInstance(raw) ? raw : null;
        } else if (Collection.class.isAssignableFrom(type)) {
            JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : null;
            if (array == null && raw instanceof String && ((String) raw).trim().startsWith("[")) {
                array = new JSONArray((String) raw);
            }
            if (array == null) {
                return null;
            }
            Class<?> item = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    item = (Class<?>) arg;
                }
            }
            Class collectionClass = type.isInterface() ? ArrayList.class : type;
            return parseCollection(array, collectionClass, item);
        } else if (type.isEnum() || type.isPrimitive() || Map.class.isAssignableFrom(type)) {
            return null;
        } else if (type == Object.class) {
            return raw;
        }
        JSONObject object = raw instanceof JSONObject ? (JSONObject) raw : null;
        if (object == null && raw instanceof String && ((String) raw).trim().startsWith("{")) {
            object = new JSONObject((String) raw);
        }
        return object == null ? null : parseObject(object, type);
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> T newInstance(Class<T> clazz) throws JSONException {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("cannot create " + clazz.getName() + ": " + e);
        }
    }

    private static Method findSetter(Class<?> clazz, Field field) {
        String name = parseMethodName(field.getName(), "set");
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, field.getType());
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The bean accessor name of a field: ("name","get") gives "getName", ("cName","get") gives
     * "getcName".
     */
    public static String parseMethodName(String fieldName, String prefix) {
        if (fieldName == null || fieldName.length() == 0) {
            return prefix;
        }
        if (fieldName.length() > 1 && Character.isUpperCase(fieldName.charAt(1))) {
            return prefix + fieldName;
        }
        return prefix + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    public static boolean haveMethod(Method[] methods, String methodName) {
        if (methods != null) {
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A model, a collection or an array as JSON text; model fields are written by name.
     */
    public static String toJSON(Object object) {
        try {
            Object json = toJSONValue(object);
            return json == null ? "" : json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Object toJSONValue(Object object) throws Exception {
        if (object == null) {
            return JSONObject.NULL;
        }
        if (object instanceof String || object instanceof Number || object instanceof Boolean
                || object instanceof JSONObject || object instanceof JSONArray) {
            return object;
        }
        if (object instanceof Enum) {
            return object.toString();
        }
        if (object instanceof Collection || object.getClass().isArray()) {
            JSONArray array = new JSONArray();
            List<Object> list = new ArrayList<>();
            if (object instanceof Collection) {
                list.addAll((Collection<?>) object);
            } else {
                for (int i = 0; i < java.lang.reflect.Array.getLength(object); i++) {
                    list.add(java.lang.reflect.Array.get(object, i));
                }
            }
            for (Object o : list) {
                array.put(toJSONValue(o));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
                json.put(String.valueOf(e.getKey()), toJSONValue(e.getValue()));
            }
            return json;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                json.put(field.getName(), toJSONValue(field.get(object)));
            }
        }
        return json;
    }
}
