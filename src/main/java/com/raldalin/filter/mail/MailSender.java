/*
 * Sends HTML alert mails over SMTP. sendContentFilterMail passes only the body text and fills
 * every other argument of send from fixed or configured values. send builds a JavaMail session and
 * a message with one sender, one recipient and a single HTML part, then connects with the given
 * credentials and sends it.
 */
package com.raldalin.filter.mail;

import com.raldalin.filter.util.ConfigProperties;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class MailSender {

	private static Logger logger = Logger.getLogger(MailSender.class);
	private static final String mailSubject = "内容过滤警告";
	private static final String CF_AUTH = "true";
	/**
	 * Read once when the class is initialized; later changes to the configuration do not reach
	 * these fields.
	 */
	private static final String CF_HOST = ConfigProperties.get("hostname.email.filter");
	private static final String CF_MAIL_FROM = ConfigProperties.get("from.email.filter");
	private static final String CF_USERNAME = ConfigProperties.get("uname.email.filter");
	private static final String CF_PASSWORD = ConfigProperties.get("password.email.filter");
	private static final String CF_MAIL_TO = ConfigProperties.get("to.email.filter");
	
	public static void sendContentFilterMail(String mailContent){
		try {
			// The sender address also serves as the display name, and SMTP authentication is
			// always requested.
			send(CF_HOST, CF_MAIL_FROM, CF_MAIL_FROM, CF_AUTH, CF_USERNAME, CF_PASSWORD, 
				CF_MAIL_TO, mailSubject, mailContent);
		} catch (Exception e) {
			// Failures are only logged, so callers never learn whether the mail went out.
			logger.error("发送命中敏感词邮件异常", e);
		}
	}
	
	/**
	 * @param host 必须项 邮件服务器主机名
	 * @param mailFrom 必须项 指定发送邮件的地址（即:发信人邮件地址）
	 * @param fromName 可选项 指定显示的发件人名字
	 * @param authFlag auth为true表示smtp服务器需要验证，
	 *            包括验证用户名和密码。
	 * @param userName 用户名（即：如果该邮件不需要验证，则authFlag
	 *            为false，以下两个参数为空）
	 * @param password 用户名密码(不使用SMTP验证时，为空)
	 * @param toMail 指定收信人邮件地址（单个字符串）
	 * @param mailTitle 指定邮件的主题
	 * @param mailContent 指定邮件的内容
	 * @throws Exception
	 */
	public static void send(String host, String mailFrom, String fromName,
			String authFlag, String userName, String password, String toMail,
			String mailTitle, String mailContent) throws Exception {
		// 用来放置发送邮件所必须的一系列参数设置的属性对象
		Properties mailProps = new Properties();
		mailProps.put("mail.smtp.host", host); // 在此设置发信主机域名
		mailProps.put("mail.smtp.auth", authFlag);
		Session session = Session.getInstance(mailProps);
		session.setDebug(false);
		MimeMessage message = new MimeMessage(session);
		// This constructor encodes the display name and throws UnsupportedEncodingException if
		// that fails.
		InternetAddress from = new InternetAddress(mailFrom, fromName);
		message.setFrom(from); // 设置发信人

		InternetAddress to = new InternetAddress(toMail);
		message.setRecipient(Message.RecipientType.TO, to); // 指定收信人
		message.setSubject(mailTitle); // 设置邮件的主题（title）
		MimeBodyPart mbp = new MimeBodyPart();
		mbp.setContent(mailContent, "text/html;charset=utf-8");
		MimeMultipart mp = new MimeMultipart("related ");
		mp.addBodyPart(mbp);
		message.setContent(mp);
		message.setSentDate(new Date()); // 邮件的发送日期
		message.saveChanges(); // 最后保存所有的更改
		Transport transport = session.getTransport("smtp");
		// The credentials are passed here rather than through a Session authenticator.
		transport.connect(host, userName, password);
		try {
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// Closed even when sending fails, which releases the SMTP connection before the
			// exception propagates.
			transport.close();
		}
	}
}
