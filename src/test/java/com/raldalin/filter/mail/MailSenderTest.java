/*
 * Sends a content-filter warning through MailSender to a GreenMail SMTP server and checks
 * recipient, sender, subject and body, then checks that the call returns when no server is
 * started.
 */
package com.raldalin.filter.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.raldalin.filter.util.ConfigProperties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

public class MailSenderTest {
	
	/**
	 * GreenMail on port 25, where MailSender sends, with the login that config.properties holds.
	 */
	@Test
	public void sendContentFilterMailDeliversWarning() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// Adds a mailbox for the sender address with the username and password from
		// config.properties.
		greenMail.setUser(ConfigProperties.get("from.email.filter"), ConfigProperties.get("uname.email.filter"),
				ConfigProperties.get("password.email.filter"));
		greenMail.start();
		try {
			MailSender.sendContentFilterMail("命中敏感词：独立");
			
			// Waits up to 5000 ms for one message before reading what arrived.
			assertTrue(greenMail.waitForIncomingEmail(5000, 1));
			MimeMessage[] messages = greenMail.getReceivedMessages();
			assertEquals(1, messages.length);
			MimeMessage mail = messages[0];
			assertEquals(ConfigProperties.get("to.email.filter"), mail.getAllRecipients()[0].toString());
			assertEquals(ConfigProperties.get("from.email.filter"), ((InternetAddress) mail.getFrom()[0]).getAddress());
			assertEquals("内容过滤警告", mail.getSubject());
			// The body is the text of the first part of a multipart message.
			String body = (String) ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent();
			assertTrue(body, body.contains("命中敏感词：独立"));
		} finally {
			greenMail.stop();
		}
	}
	
	@Test
	public void sendContentFilterMailWithoutServerReturns() {
		// Passes only if the failed send is handled inside the method, since any exception thrown
		// here fails the test.
		MailSender.sendContentFilterMail("命中敏感词：独立");
	}
}
