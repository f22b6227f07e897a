/*
 * Declares a public class with no fields or methods of its own.
 */
package com.veldavia.yianshi.layoutMapping;

public class EmptyLayout{
}
