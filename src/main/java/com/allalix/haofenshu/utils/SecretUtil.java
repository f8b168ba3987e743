/*
 * Loads the native "secret" library at class load, printing rather than throwing any load error,
 * and declares a native method that returns a key string.
 */
package com.allalix.haofenshu.utils;

public class SecretUtil {

    static {
        try {
            System.loadLibrary("secret");  //提前加载好就行了
        }catch (Exception | java.lang.Error e){
            e.printStackTrace();
        }

    }

    public native static String getFileSecretKey();

}
