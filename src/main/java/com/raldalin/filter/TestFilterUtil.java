/*
 * Runs the same request and scoring round trip as FilterUtil, but keeps one socket in a static
 * field across calls, uses a 500 ms read timeout and counts the limit in characters rather than
 * encoded bytes. filter builds the request, and sendMessage writes it and reads the 30-byte reply
 * over the shared socket. On any I/O failure the socket is closed and cleared before the exception
 * is rethrown.
 */
package com.raldalin.filter;

import com.raldalin.filter.entity.Message;
import com.raldalin.filter.entity.MessageHead;
import com.raldalin.filter.entity.RequestBody;
import com.raldalin.filter.entity.ResponseBody;
import com.raldalin.filter.util.ConfigProperties;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

public class TestFilterUtil {
	
	/**
	 * Opened on the first call and reused by later calls; closed and dropped only when a call fails.
	 */
	private static Socket server;
	/**
	 * Checked against String.length(), so 8192 characters of two-byte GBK text can encode to as
	 * many as 16384 bytes.
	 */
	private static final int CONTENT_MAX_SIZE = 8192;
	
	public static void main(String[] args) throws UnknownHostException, IOException {
		System.out.println(TestFilterUtil.filter(5, 121, "胡锦涛"));
	}
	
	private static Socket getSocketConnection() throws UnknownHostException, IOException {
		// Only the first call, or the first one after a failure cleared the field, connects and
		// prints the address.
		if (server == null){
			String serverIp = ConfigProperties.get("ip.server.filter");
			int serverPort = Integer.parseInt(ConfigProperties.get("port.server.filter","8007"));
			System.out.println("serverIp : " + serverIp);
			System.out.println("serverPort : " + serverPort);
			server = new Socket(serverIp, serverPort);
			// A read that waits more than 500 ms times out with an IOException, which triggers the
			// reset in sendMessage.
			server.setSoTimeout(500);
		}
		return server;
	}
	
	public static int filter(int type, int contentId, String content) throws IOException{
		if (content == null || content.length() > CONTENT_MAX_SIZE){
			return -1;
		}
		RequestBody reqBody = new RequestBody(type, contentId, content);
		Random random = new Random();
		int randFlag = random.nextInt(1000000);
		MessageHead reqHead = new MessageHead(reqBody.getBodyLength(), MessageHead.MESSAGE_TYPE_REQUEST, MessageHead.MESSAGE_STATE_ROK, randFlag);
		Message responseMsg = sendMessage(new Message(reqHead, reqBody));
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
		try {
			InputStream isr = socket.getInputStream();
			OutputStream os = socket.getOutputStream();
			os.write(requestMsg.getMessage());
			os.flush();
			byte[] res = new byte[Message.RESPONSE_MESSAGE_LENGTH];
			new DataInputStream(isr).readFully(res);
			MessageHead msgHead = new MessageHead(res);
			ResponseBody resBody = new ResponseBody(res);
			return new Message(msgHead, resBody);
		} catch (IOException e) {
			// A reply arriving late would be read as the next call's answer, so the next call
			// opens a new connection.
			socket.close();
			server = null;
			throw e;
		}
	}
}
