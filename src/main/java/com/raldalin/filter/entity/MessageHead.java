/*
 * Holds the 16-byte message head as four ints: total length, message type, state and sequence
 * number. One constructor builds a head for sending, and getMsgHead encodes its fields at offsets
 * 0, 4, 8 and 12. The other constructor decodes the same offsets from a received reply and keeps
 * that array.
 */
package com.raldalin.filter.entity;

import com.raldalin.filter.util.ByteUtil;

public class MessageHead {
	
	public static final int MESSAGE_HEAD_LENGTH = 16;
	
	public static final int MESSAGE_TYPE_REQUEST = 514;
	/**
	 * The same value as the request type, with the sign bit set.
	 */
	public static final int MESSAGE_TYPE_RESPONSE = Integer.MIN_VALUE + MESSAGE_TYPE_REQUEST;
	
	public static final int MESSAGE_STATE_ROK = 0;
	public static final int MESSAGE_STATE_INTERR = 1;
	
	private int length;
	private int type;
	private int state;
	private int sequence;
	private byte[] response;
	
	public MessageHead(int bodyLength, int type, int state, int sequence){
		// The length counts both head and body, so a 21-byte body gives 37.
		length = MESSAGE_HEAD_LENGTH + bodyLength;
		this.type = type;
		this.state = state;
		this.sequence = sequence;
	}
	
	public MessageHead(byte[] response){
		length = ByteUtil.byteToInt(response, 0);
		type = ByteUtil.byteToInt(response, 4);
		state = ByteUtil.byteToInt(response, 8);
		sequence = ByteUtil.byteToInt(response, 12);
		this.response = response;
	}
	
	public int getHeadLength() {
		return MESSAGE_HEAD_LENGTH;
	}
	
	public byte[] getMsgHead(){
		// A decoded head returns the whole received array, not just its first 16 bytes.
		if (response != null){
			return response;
		}
		byte[] head = new byte[getHeadLength()];
		ByteUtil.byteCopy(head, 0, 4, ByteUtil.int2Byte(length));
		ByteUtil.byteCopy(head, 4, 4, ByteUtil.int2Byte(type));
		ByteUtil.byteCopy(head, 8, 4, ByteUtil.int2Byte(state));
		ByteUtil.byteCopy(head, 12, 4, ByteUtil.int2Byte(sequence));
		
		return head; 
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	
}
