/*
 * Console print helpers: printObj writes an object as Gson JSON and printStr writes a string, each
 * followed by a CRLF line break.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

import com.google.gson.Gson;

public class ComFn {

    public static void printObj(Object obj){
        String txt = (new Gson()).toJson(obj);
        System.out.print(txt);
        System.out.print("\r\n");
    }

    public static void printStr(String str){
        System.out.print(str);
        System.out.print("\r\n");
    }
}
