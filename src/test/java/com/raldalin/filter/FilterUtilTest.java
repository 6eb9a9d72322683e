/*
 * Runs FilterUtil.filter against a FilterListener on the loopback port from config.properties,
 * checking the request bytes, the returned score, rejection before any connection, and that the
 * socket is closed after a failed read.
 */
package com.raldalin.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class FilterUtilTest {
	
	@Test
	public void filterSendsRequestAndReturnsScore() throws Exception {
		try (FilterListener listener = new FilterListener()) {
			// Accepts on another thread because filter blocks the calling thread until the reply
			// arrives; the future hands back the raw request for the byte checks below.
			CompletableFuture<byte[]> request = CompletableFuture.supplyAsync(() -> {
				try (Socket client = listener.accept()) {
					byte[] req = FilterListener.readRequest(client.getInputStream());
					FilterListener.reply(client.getOutputStream(), 7);
					return req;
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals(7, FilterUtil.filter(5, 121, "22344独立"));
			
			ByteBuffer req = ByteBuffer.wrap(request.get());
			assertEquals(43, req.capacity());
			assertEquals(43, req.getInt(0));
			assertEquals(514, req.getInt(4));
			assertEquals(5, req.getInt(16));
			assertEquals(121, req.getInt(20));
			// Worked layout: 5 ASCII bytes plus 2 GBK characters of 2 bytes each give 9 content
			// bytes starting at 34, so 34 + 9 = 43 in all.
			assertEquals(9, req.getInt(30));
			assertArrayEquals("22344独立".getBytes("GBK"), Arrays.copyOfRange(req.array(), 34, 43));
		}
	}
	
	/**
	 * Nothing listens here, so a connection attempt would throw instead of returning -1.
	 */
	@Test
	public void filterRejectsNullAndOverlongContentWithoutConnecting() throws IOException {
		char[] chinese = new char[2048];
		Arrays.fill(chinese, '独');
		assertEquals(-1, FilterUtil.filter(5, 121, null));
		assertEquals(-1, FilterUtil.filter(5, 121, new String(chinese)));
	}
	
	/**
	 * The listener never answers, so the read times out; the connection is closed all the same.
	 */
	@Test
	public void filterThrowsAndClosesConnectionWhenServerNeverAnswers() throws IOException {
		try (FilterListener listener = new FilterListener()) {
			try {
				FilterUtil.filter(5, 121, "22344独立");
				fail("no IOException");
			} catch (IOException expected) {
			}
			// The connection that filter opened is still queued, so accept returns it; the
			// one-second timeout makes a socket left open fail the test instead of hanging.
			try (Socket client = listener.accept()) {
				client.setSoTimeout(1000);
				FilterListener.readRequest(client.getInputStream());
				assertEquals(-1, client.getInputStream().read());
			}
		}
	}
}
