/*
 * Decodes the 14-byte body of a 30-byte reply from the whole reply array. The flag is an int at
 * offset 16, right after the head, and the score is the byte at offset 29, the reply's last byte.
 */
package com.raldalin.filter.entity;

import com.raldalin.filter.iface.IMessageBody;
import com.raldalin.filter.util.ByteUtil;

public class ResponseBody implements IMessageBody {
	
	private static final int RESPONSE_BODY_LENGTH = 14;
	private static final int SCORING_INDEX = RESPONSE_BODY_LENGTH - 1 + MessageHead.MESSAGE_HEAD_LENGTH;
	
	private int flag;
	private int scoring;
	
	private byte[] body;
	
	public ResponseBody(byte[] response){
		flag = ByteUtil.byteToInt(response, MessageHead.MESSAGE_HEAD_LENGTH);
		// Read as a signed byte, so the score lies in -128..127.
		scoring = response[SCORING_INDEX];
		this.body = response;
	}
	
	public int getBodyLength() {
		return RESPONSE_BODY_LENGTH;
	}
	
	public byte[] getMsgBody(){
		return body;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getScoring() {
		return scoring;
	}

	public void setScoring(int scoring) {
		this.scoring = scoring;
	}

}
