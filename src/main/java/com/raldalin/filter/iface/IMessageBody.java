package com.raldalin.filter.iface;

import java.io.UnsupportedEncodingException;

/**
 * 消息体接口
 *
 */
public interface IMessageBody {
	
	/**
	 * 获取消息体长度
	 * @return int
	 */
	public int getBodyLength();
	
	/**
	 * 获取消息体
	 * @return byte[]
	 * @throws UnsupportedEncodingException 
	 */
	public byte[] getMsgBody() throws UnsupportedEncodingException;
}
