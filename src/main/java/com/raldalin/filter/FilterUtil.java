/*
 * Sends one text to a remote filtering server and returns the score it gives back. filter checks
 * the text and builds a request body plus a 16-byte head carrying a random sequence number.
 * sendMessage opens a new socket to the configured host and port, writes the encoded request,
 * reads a fixed 30-byte reply and splits it into head and body.
 */
package com.raldalin.filter;

import com.raldalin.filter.entity.Message;
import com.raldalin.filter.entity.MessageHead;
import com.raldalin.filter.entity.RequestBody;
import com.raldalin.filter.entity.ResponseBody;
import com.raldalin.filter.util.ByteUtil;
import com.raldalin.filter.util.ConfigProperties;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

public class FilterUtil {
	
	/**
	 * Limit on the content's GBK byte length as measured by ByteUtil; longer text is rejected
	 * before any connection is made.
	 */
	private static final int CONTENT_MAX_SIZE = 4095;
	
	public static void main(String[] args) {
		try {
			System.out.println(FilterUtil.filter(5, 121, "22344独立"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static Socket getSocketConnection() throws UnknownHostException, IOException {
		String serverIp = ConfigProperties.get("ip.server.filter");
		// The port falls back to 8007 when the key is absent; a non-numeric value throws
		// NumberFormatException.
		int serverPort = Integer.parseInt(ConfigProperties.get("port.server.filter","8007"));
		
		Socket server = new Socket(serverIp, serverPort);
		// A read that waits longer than one second throws SocketTimeoutException, which reaches
		// the caller as an IOException.
		server.setSoTimeout(1000);
		return server;
	}
	
	public static int filter(int type, int contentId, String content) throws IOException{
		// -1 signals rejected input: null, or over the byte limit.
		if (content == null || ByteUtil.byteLength(content, "GBK") > CONTENT_MAX_SIZE){
			return -1;
		}
		RequestBody reqBody = new RequestBody(type, contentId, content);
		Random random = new Random();
		int randFlag = random.nextInt(1000000);
		MessageHead reqHead = new MessageHead(reqBody.getBodyLength(), MessageHead.MESSAGE_TYPE_REQUEST, MessageHead.MESSAGE_STATE_ROK, randFlag);
		Message responseMsg = null;
		try {
			responseMsg = sendMessage(new Message(reqHead, reqBody));
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		int scoring = 0;
		if (responseMsg == null){
			scoring = -2;
		}else{
			ResponseBody resBody = (ResponseBody)responseMsg.getBody();
			scoring = resBody.getScoring();
		}
		return scoring;
	}
	
	private static Message sendMessage(Message requestMsg) throws IOException{
		Socket socket = getSocketConnection();
		if (socket == null){
			return null;
		}
		try {
			InputStream isr = socket.getInputStream();
			OutputStream os = socket.getOutputStream();
			os.write(requestMsg.getMessage());
			os.flush();
			// The reply is always read as exactly 30 bytes; readFully blocks until all of them
			// arrive, or throws EOFException if the server closes first.
			byte[] res = new byte[Message.RESPONSE_MESSAGE_LENGTH];
			new DataInputStream(isr).readFully(res);
			MessageHead msgHead = new MessageHead(res);
			ResponseBody resBody = new ResponseBody(res);
			return new Message(msgHead, resBody);
		} finally {
			// Each call opens its own connection and closes it after one reply or a failure.
			socket.close();
		}
	}
}
