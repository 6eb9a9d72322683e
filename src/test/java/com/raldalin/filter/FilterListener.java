package com.raldalin.filter;

import com.raldalin.filter.entity.Message;
import com.raldalin.filter.entity.MessageHead;
import com.raldalin.filter.util.ConfigProperties;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Plays the filter server in tests, on the port that config.properties names.
 */
class FilterListener extends ServerSocket {
	
	FilterListener() throws IOException {
		super(Integer.parseInt(ConfigProperties.get("port.server.filter")), 50, InetAddress.getLoopbackAddress());
	}
	
	/**
	 * Reads one whole request: the 16-byte head, then the rest of the length it gives.
	 */
	static byte[] readRequest(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] head = new byte[MessageHead.MESSAGE_HEAD_LENGTH];
		data.readFully(head);
		byte[] request = Arrays.copyOf(head, ByteBuffer.wrap(head).getInt());
		data.readFully(request, MessageHead.MESSAGE_HEAD_LENGTH, request.length - MessageHead.MESSAGE_HEAD_LENGTH);
		return request;
	}
	
	/**
	 * Answers with a 30-byte reply whose last byte is the score, head and body in two writes with a
	 * pause between, as a reply split over two TCP segments arrives.
	 */
	static void reply(OutputStream out, int score) throws IOException {
		byte[] response = new byte[Message.RESPONSE_MESSAGE_LENGTH];
		response[Message.RESPONSE_MESSAGE_LENGTH - 1] = (byte) score;
		out.write(response, 0, MessageHead.MESSAGE_HEAD_LENGTH);
		out.flush();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		out.write(response, MessageHead.MESSAGE_HEAD_LENGTH, Message.RESPONSE_MESSAGE_LENGTH - MessageHead.MESSAGE_HEAD_LENGTH);
		out.flush();
	}
}
