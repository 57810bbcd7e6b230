/*
 * Walks a type by reflection before Gson parses into it, and throws RuntimeException for anything
 * not fit for JSON parsing. validateType handles classes, arrays and generic arrays, and
 * validateParameterized checks a generic type's raw type and each type argument. A shared set of
 * visited JsonInterface classes keeps the walk from looping on self-referencing fields.
 */
package com.jaltavo.loadh5.util;

import android.os.Build;
import android.os.Parcelable;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * json类型校验器，校验通过的类型保证解析类型的正确性<br>
 */
public class JsonTypeValidator {

    /**
     * <p>
     * 目的在于：防止解析Json的是[有误]的类型<br>
     * 0：传入的类型是否全部实现JsonInterface<br>
     * 1：容器类型是否参数化，如：参数化和非参数化的List和Map<br>
     * 2：泛型和泛型数组的类型参数化
     * <p/>
     *
     * @param type 需要解析的类型
     */
    public static void validate(Type type) {
        validateType(type, type.toString(), "", 0, new HashSet<Type>());
    }

    private static void validateType(Type type, String className, String filedName, int modifiers,
                                     Set<Type> typeSet) {
        // Transient and static fields are skipped, since Gson does not serialize them by default.
        if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
            return;
        }
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isPrimitive()) {
                return;
            }
            // After the element type is checked, an array falls through to the checks below; array
            // classes are Serializable, so it returns there.
            if (clazz.isArray()) {
                Class<?> item = clazz.getComponentType();
                validateType(item, className, filedName, 0, typeSet);
            }
            // A raw collection, map or sparse container, such as List without a type argument, is
            // rejected because its element type is unknown.
            if (isContainerType(clazz)) {
                throw new RuntimeException(
                        String.format("%s （类：%s，属性：%s） 必须参数化，不能为原始类型!", clazz, className, filedName));
            }
            // Serializable and Parcelable classes pass without their fields being checked;
            // Serializable covers String and the boxed numbers.
            if (Serializable.class.isAssignableFrom(clazz)) {
                return;
            }
            if (Parcelable.class.isAssignableFrom(clazz)) {
                return;
            }
            if (JsonInterface.class.isAssignableFrom(clazz)) {
                // The class is recorded before its fields are visited, so a field of the same
                // type, such as a Node field inside Node, is skipped instead of recursing forever.
                typeSet.add(type);
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    if (typeSet.contains(field.getGenericType())) {
                        continue;
                    }
                    validateType(field.getGenericType(), type.toString(),
                            field.getName(), field.getModifiers(), typeSet);
                }
                return;
            }
            throw new RuntimeException(
                    String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", clazz, className, filedName));
        } else if (type instanceof ParameterizedType) {
            validateParameterized((ParameterizedType) type, className, filedName, typeSet);
        } else if (type instanceof GenericArrayType) {
            validateType(((GenericArrayType) type).getGenericComponentType(), className,
                    filedName, 0, typeSet);
        } else {
            // Type variables and wildcards, such as T or ? extends X, land here and are rejected.
            throw new RuntimeException(
                    String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", type, className, filedName));
        }
    }

    private static boolean isContainerType(Type type) {
        if (type instanceof Class<?>) {
            return Collection.class.isAssignableFrom((Class<?>) type)
                    || Map.class.isAssignableFrom((Class<?>) type)
                    || SparseArray.class.isAssignableFrom((Class<?>) type)
                    || SparseBooleanArray.class.isAssignableFrom((Class<?>) type)
                    || SparseIntArray.class.isAssignableFrom((Class<?>) type)
                    || isSparseLongArray((Class<?>) type)
                    || SimpleArrayMap.class.isAssignableFrom((Class<?>) type);
        }
        return false;
    }

    private static boolean isSparseLongArray(Class<?> type) {
        // SparseLongArray exists only from API 18, so older devices skip the class check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        return SparseLongArray.class.isAssignableFrom(type);
    }

    private static void validateParameterized(ParameterizedType parameterizedType,
                                              String className, String filedName, Set<Type> typeSet) {
        Type rawType = parameterizedType.getRawType();
        // Container raw types such as List pass here because their type arguments are checked
        // below; other raw types go through validateType once.
        if (!isContainerType(rawType) && !typeSet.contains(rawType)) {
            validateType(rawType, className, filedName, 0, typeSet);
        }
        for (Type type : parameterizedType.getActualTypeArguments()) {
            if (typeSet.contains(type)) {
                continue;
            }
            // Nested generic arguments, for example List<Item> inside Map<String, List<Item>>,
            // recurse through this method; plain arguments such as Item go to validateType.
            if (type instanceof ParameterizedType) {
                validateParameterized((ParameterizedType) type, className, filedName, typeSet);
            } else {
                validateType(type, className, filedName, 0, typeSet);
            }
        }
    }
}
