/*
 * Shows short toast messages through one shared static context; show does nothing until some
 * caller assigns context.
 */
package com.mivadex.yqfun.mydream.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static Context context;
    //弹出文本提示消息
    public static void show(String msg){
        if (context == null)
            return;
        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
    }
}
