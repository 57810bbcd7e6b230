package com.jaltavo.loadh5.util;

import com.google.gson.e;
import com.google.gson.o;

public class JsonParser {
    private final static e gson = new e();
    private final static o jsonParser = new o();

    public static <T extends JsonInterface> T fromJson(String json, Class<T> cls) {
        JsonTypeValidator.validate(cls);
        try {
            return (T) gson.a(json, cls);
        } catch (Exception e) {
            logParseError(json, e);
            e.printStackTrace();
        }
        return null;
    }

    public static void logParseError(String json, Exception e) {
    }

}
