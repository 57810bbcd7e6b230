package com.jaltavo.loadh5.util;

/**
 * 标记接口，用于混淆配置
 */
public interface NoProguard {
}
