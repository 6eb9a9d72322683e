package com.raldalin.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
	
	@Test(expected = IOException.class)
	public void filterThrowsWhenServerNeverAnswers() throws IOException {
		try (FilterListener listener = new FilterListener()) {
			FilterUtil.filter(5, 121, "22344独立");
		}
	}
}
