/*
 * Builds the request body: two ints, six zero bytes, the content's byte count, then the GBK bytes
 * of the content. Null content is sent as an empty string. Both the encoded bytes and their count
 * are fixed when the object is constructed.
 */
package com.raldalin.filter.entity;

import com.raldalin.filter.iface.IMessageBody;
import com.raldalin.filter.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class RequestBody implements IMessageBody {
	
	private int type;
	private int contentId;
	private int contentLength;
	private String content;
	private byte[] byteContent;
	
	public RequestBody(int type, int contentId, String content){
		this.type = type;
		this.contentId = contentId;
		this.content = content == null ? "" : content;
		try {
			this.byteContent = this.content.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		this.contentLength = byteContent.length;
	}
	
	public byte[] getMsgBody() throws UnsupportedEncodingException {
		byte[] body = new byte[getBodyLength()];
		ByteUtil.byteCopy(body, 0, 4, ByteUtil.int2Byte(type));
		ByteUtil.byteCopy(body, 4, 4, ByteUtil.int2Byte(contentId));
		// Bytes 8 to 13 stay zero; the count goes at offset 14 and the text starts at 18.
		ByteUtil.byteCopy(body, 14, 4, ByteUtil.int2Byte(contentLength));
		ByteUtil.byteCopy(body, 18, getContentLength(), byteContent);
		return body;
	}
	
	public int getBodyLength() {
		// 18 fixed bytes plus the text; for example, "abc" encodes to 3 GBK bytes and gives a
		// 21-byte body.
		return 8+10+contentLength;
	}

	public int getContentLength() {
		return contentLength;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setContentLength(int length) {
		this.contentLength = length;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}
	
	
}
