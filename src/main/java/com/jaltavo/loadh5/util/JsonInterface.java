package com.jaltavo.loadh5.util;

/**
 * 可被 Json 解析的类型需实现的接口
 */
public interface JsonInterface extends NoProguard{
}
