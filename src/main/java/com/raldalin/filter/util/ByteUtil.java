package com.raldalin.filter.util;

import java.io.UnsupportedEncodingException;

/**
 * 字节工具类，整数按网络字节序（大端）读写
 *
 */
public class ByteUtil {
	
	/**
	 * 获取字符串在指定字符集下的字节数
	 * @param str 字符串
	 * @param charsetName 字符集名
	 * @return int
	 * @throws UnsupportedEncodingException 
	 */
	public static int byteLength(String str, String charsetName) throws UnsupportedEncodingException {
		return str.getBytes(charsetName).length;
	}
	
	/**
	 * 把src的前length个字节复制到dest的destOffset处
	 * @param dest 目标数组
	 * @param destOffset 目标起始位置
	 * @param length 复制的字节数
	 * @param src 源数组
	 */
	public static void byteCopy(byte[] dest, int destOffset, int length, byte[] src) {
		System.arraycopy(src, 0, dest, destOffset, length);
	}
	
	/**
	 * int转为4个字节，高位在前
	 * @param value 整数
	 * @return byte[]
	 */
	public static byte[] int2Byte(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
	
	/**
	 * 从offset处读4个字节转为int，高位在前
	 * @param bytes 字节数组
	 * @param offset 起始位置
	 * @return int
	 */
	public static int byteToInt(byte[] bytes, int offset) {
		return (bytes[offset] & 0xff) << 24 | (bytes[offset + 1] & 0xff) << 16
				| (bytes[offset + 2] & 0xff) << 8 | (bytes[offset + 3] & 0xff);
	}
}
