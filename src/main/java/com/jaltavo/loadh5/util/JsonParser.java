/*
 * Parses JSON into JsonInterface types with one shared Gson instance, after JsonTypeValidator has
 * checked the target class.
 */
package com.jaltavo.loadh5.util;

import com.google.gson.Gson;

public class JsonParser {
    private final static Gson gson = new Gson();
    private final static com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();

    public static <T extends JsonInterface> T fromJson(String json, Class<T> cls) {
        // Validation runs outside the try, so an invalid class throws, while a Gson parse error is
        // logged and returns null.
        JsonTypeValidator.validate(cls);
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            logParseError(json, e);
            e.printStackTrace();
        }
        return null;
    }

    public static void logParseError(String json, Exception e) {
    }

}
