/*
 * Static, mutable app-wide settings: API base address, key, app and API versions, channel, and the
 * HTTP timeout in milliseconds, 30 seconds by default.
 */
package com.jaltavo.loadh5.util;

/**
 * 应用程序的配置信息
 */
public class AppInfo {

  public static class Version {

    public static String baseUrl = "http://test.api.newsapp.example"; // 接口请求地址

    public static String appKey = "";

    public static String appVersion = "v1.0.0"; // 应用版本

    public static String apiVersion = "v1.0.0"; // 接口版本

    public static String channel = "default"; // 渠道

    public static long timeoutMillis = 30000L; //Http请求超时时间 MILLISECONDS

  }
}
