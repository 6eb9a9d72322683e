/*
 * Pairs a head with a body and serializes them into one byte array for sending. The output buffer
 * is sized once, in the constructor, from the head's 16 bytes plus the body's length. getMessage
 * refills it on each call, with the head at offset 0 and the body right after it.
 */
package com.raldalin.filter.entity;

import com.raldalin.filter.iface.IMessageBody;
import com.raldalin.filter.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class Message {
	
	/**
	 * 30 is the 16-byte head plus the 14-byte response body.
	 */
	public static final int RESPONSE_MESSAGE_LENGTH = 30;
	
	private MessageHead head;
	private IMessageBody body;
	private byte[] message;
	
	public Message(MessageHead head, IMessageBody body){
		this.head = head;
		this.body = body;
		message = new byte[getMessageLength()];
	}
	
	public int getMessageLength() {
		return head.getHeadLength() + body.getBodyLength();
	}
	
	public byte[] getMessage() {
		int headLen = head.getHeadLength();
		ByteUtil.byteCopy(message, 0, headLen, head.getMsgHead());
		try {
			ByteUtil.byteCopy(message, headLen, body.getBodyLength(), body.getMsgBody());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return message;
	}

	public MessageHead getHead() {
		return head;
	}

	public void setHead(MessageHead head) {
		this.head = head;
	}

	public IMessageBody getBody() {
		return body;
	}

	public void setBody(IMessageBody body) {
		this.body = body;
	}
	

}
