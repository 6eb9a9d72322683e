// Stand-in for the filter server, which can't be had here; it is not the real server.
// Start: java stubs/FilterServer.java PORT WORD... (listens on 127.0.0.1). The score of a
// request is how many of the given words occur in its content, at most 127.

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class FilterServer {
	
	private static final int MESSAGE_HEAD_LENGTH = 16;
	private static final int RESPONSE_MESSAGE_LENGTH = 30;
	private static final int MESSAGE_TYPE_RESPONSE = Integer.MIN_VALUE + 514;
	
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String[] words = Arrays.copyOfRange(args, 1, args.length);
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("FilterServer stand-in listening on 127.0.0.1:" + port);
		while (true) {
			Socket client = listener.accept();
			new Thread(() -> serve(client, words)).start();
		}
	}
	
	/**
	 * Answers each request on the connection until the client closes it.
	 */
	private static void serve(Socket client, String[] words) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int length = in.readInt();
				in.readInt(); // type
				in.readInt(); // state
				int sequence = in.readInt();
				byte[] body = new byte[length - MESSAGE_HEAD_LENGTH];
				in.readFully(body);
				ByteBuffer reqBody = ByteBuffer.wrap(body);
				String content = new String(body, 18, reqBody.getInt(14), Charset.forName("GBK"));
				int score = 0;
				for (String word : words) {
					if (content.contains(word) && score < 127) {
						score++;
					}
				}
				ByteBuffer res = ByteBuffer.allocate(RESPONSE_MESSAGE_LENGTH);
				res.putInt(RESPONSE_MESSAGE_LENGTH).putInt(MESSAGE_TYPE_RESPONSE).putInt(0).putInt(sequence);
				res.put(RESPONSE_MESSAGE_LENGTH - 1, (byte) score);
				out.write(res.array());
				out.flush();
				System.out.println("content \"" + content + "\" scored " + score);
			}
		} catch (EOFException e) {
			// The client closed the connection.
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
