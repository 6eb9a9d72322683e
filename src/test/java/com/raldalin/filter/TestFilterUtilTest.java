/*
 * Checks that TestFilterUtil.filter sends a later call over the connection its first call opened.
 */
package com.raldalin.filter;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class TestFilterUtilTest {
	
	/**
	 * The listener accepts one connection only; a second one would get no reply and time out.
	 */
	@Test
	public void filterKeepsOneConnectionForLaterCalls() throws Exception {
		try (FilterListener listener = new FilterListener()) {
			CompletableFuture.runAsync(() -> {
				try (Socket client = listener.accept()) {
					// Serves both requests on the single accepted socket, replying 3 then 4, so
					// each assertion below also shows which reply answered which call.
					for (int score = 3; score <= 4; score++) {
						FilterListener.readRequest(client.getInputStream());
						FilterListener.reply(client.getOutputStream(), score);
					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals(3, TestFilterUtil.filter(5, 121, "胡锦涛"));
			assertEquals(4, TestFilterUtil.filter(5, 122, "独立"));
		}
	}
}
