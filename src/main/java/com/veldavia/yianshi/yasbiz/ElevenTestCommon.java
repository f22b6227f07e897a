package com.veldavia.yianshi.yasbiz;

import com.veldavia.yianshi.yasbiz.proxy.helper.ComFn;

/**
 * 控制台测试的输出 (printStr/printObj), 即ComFn的方法
 */
public class ElevenTestCommon extends ComFn {
}
