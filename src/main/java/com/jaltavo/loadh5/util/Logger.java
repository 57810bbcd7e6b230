/*
 * Logs a message at info level under one fixed tag, splitting text over 1024 characters into
 * 1024-character pieces, so 2500 characters log as 1024, 1024 and 452.
 */
package com.jaltavo.loadh5.util;

import android.util.Log;

/**
 * Description：日志工具
 */

public class Logger {

  public static void printLog(String msg) {
    if (msg.length() > 1024) {
      int part = msg.length() / 1024;
      if (msg.length() % 1024 > 0) {
        part += 1;
      }
      for (int a = 0; a < part; a++) {
        Log.i("=====com.example=====", ((a + 1) * 1024) >= msg.length() ? msg.substring(1024 * a, msg.length())
                : msg.substring(1024 * a, (a + 1) * 1024)

        );
      }
    } else {
      Log.i("=====com.example=====", msg);
    }
  }
}
