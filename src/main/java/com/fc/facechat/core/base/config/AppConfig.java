/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.fc.facechat.core.base.config;

public class AppConfig {

}
