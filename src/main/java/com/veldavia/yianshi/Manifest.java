/*
 * Declares one permission-name string constant inside a nested holder class.
 */
package com.veldavia.yianshi;

public final class Manifest {
    public static final class permission {
        public static final String yianshi = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.yas.yianshi";
    }
}
