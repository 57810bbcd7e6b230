/*
 * Builds an explicit Intent for a target Activity class, optionally with extras, and starts it
 * from a Fragment or a Context, optionally finishing the calling Activity first.
 */
package com.jaltavo.loadh5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;

/**
 * 启动Activity
 */
public class ActivityLauncher {

    public static void startActivity(Context context,
                                     Class<?> cls,
                                     boolean finishSrcActivity,
                                     Bundle data) {
        // Overload that starts the Activity from the context itself, with no fragment.
        startActivity(context, null, cls, finishSrcActivity, data);
    }

    /**
     * @param context            上下文
     * @param fragment           不为空时由它启动Activity
     * @param cls                需要启动的Activity.class
     * @param finishSrcActivity  是否销毁源Activity
     * @param data               传递给cls的数据
     */
    public static void startActivity(Context context,
                                     Fragment fragment,
                                     Class<?> cls,
                                     boolean finishSrcActivity,
                                     Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        boolean isActivity = context instanceof Activity; //不是activity，Intent需要添加Intent.FLAG_ACTIVITY_NEW_TASK
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        // finish only schedules the calling Activity's destruction, so the start below still runs;
        // the step is skipped when the context is not an Activity.
        if (isActivity && finishSrcActivity) {
            ((Activity) context).finish();
        }
        // When a fragment is given, it starts the Activity and the context only builds the Intent.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
