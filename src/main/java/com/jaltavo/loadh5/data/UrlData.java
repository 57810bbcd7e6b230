/*
 * Holds the Result of the dictionary lookup as parsed from JSON: Content is a list whose entries
 * each carry the looked-up Value.
 */
package com.jaltavo.loadh5.data;

import com.jaltavo.loadh5.util.JsonInterface;

import java.util.List;

/**
 * 字典接口 Refuse/Dictionary/getInfoByKey 返回的 Result
 */
public class UrlData implements JsonInterface {
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean implements JsonInterface {
        private String Value;

        public String getValue() {
            return Value;
        }
    }
}
