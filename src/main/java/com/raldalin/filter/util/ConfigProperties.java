package com.raldalin.filter.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath中的config.properties
 *
 */
public class ConfigProperties {
	
	private static final Properties props = new Properties();
	
	static {
		try (InputStream in = ConfigProperties.class.getClassLoader().getResourceAsStream("config.properties")) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取配置项
	 * @param key 键
	 * @return String 没有该项时为null
	 */
	public static String get(String key) {
		return props.getProperty(key);
	}
	
	/**
	 * 获取配置项
	 * @param key 键
	 * @param defaultValue 没有该项时的返回值
	 * @return String
	 */
	public static String get(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}
}
