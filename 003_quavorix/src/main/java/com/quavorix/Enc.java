/*
 * Loading this class loads the javaenc native library, which backs its single static method that
 * returns a string.
 */
package com.quavorix;

import android.annotation.SuppressLint;

/**
 * java调用c 文件加密
 */
@SuppressLint("SdCardPath")
public class Enc {
    static {
        System.loadLibrary("javaenc");//加载生成的动态库文件
    }
    public static  native String javaenc(int algorithm,String title,String digest);
}
