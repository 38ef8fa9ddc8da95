/*
 * Empty class. Inside this package a plain Error means this class, not java.lang.Error.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

public class Error {

}
