/*
 * Runs the FTP input node under BrokerRunner, with each message it propagates on its out terminal
 * put in a queue, and speaks FTP to it over loopback sockets. Each test opens one or more Client
 * control connections, sends commands and checks the reply lines. For STOR the client opens its
 * own data listener for the node to connect to. message() then takes the propagated messages off
 * the queue in the order they arrived, and property() reads fields of their Properties folder.
 */
package com.ibm.samples;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.broker.plugin.BrokerRunner;
import com.ibm.broker.plugin.MbMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// FTPDNode under the broker runner, driven by plain sockets on loopback
public class FTPDNodeTest {
	/**
	 * The runner's out step fills this on the node's thread and the test thread drains it, so it
	 * must be a thread-safe queue; poll with a timeout lets a test wait for the next message.
	 */
	private final BlockingQueue<MbMessage> messages = new LinkedBlockingQueue<>();
	private BrokerRunner runner;
	private int port;

	@Before
	public void startNode() throws Exception {
		// Port 0 lets the system choose a free port, and the socket is closed at once so the node
		// can bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		runner = new BrokerRunner(assembly -> messages.add(assembly.getMessage()), "com.ibm.samples.FTPDNode", "ftpPortNumber=" + port);
		runner.start();
	}

	@After
	public void stopNode() throws Exception {
		runner.stop();
	}

	// A control connection; reply() skips the lines that carry no reply code
	class Client implements AutoCloseable {
		final Socket socket;
		final BufferedReader in;
		final PrintWriter out;

		Client() throws Exception {
			Socket connected = null;
			// The node binds its port on its own thread after start() returns, so connecting is
			// retried. Attempts run from i = 0 to 100, 100 ms apart, about ten seconds, and the
			// failure at i = 100 is thrown.
			for (int i = 0; connected == null; i++) {
				try {
					connected = new Socket(InetAddress.getLoopbackAddress(), port);
				} catch (IOException e) {
					if (i == 100) throw e;
					Thread.sleep(100);
				}
			}
			socket = connected;
			socket.setSoTimeout(10000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintWriter(socket.getOutputStream(), true);
		}

		String reply() throws IOException {
			String line;
			do {
				line = in.readLine();
			} while (line != null && !line.matches("\\d{3}.*"));
			return line;
		}

		String send(String command) throws IOException {
			// FTP ends commands with CRLF, so the line ending is written by hand; println would
			// use the platform line separator.
			out.print(command + "\r\n");
			out.flush();
			return reply();
		}

		// PORT to a listener of our own, STOR, send the data, see the node close the data connection;
		// returns the line that ends the transfer
		String stor(byte[] data) throws Exception {
			try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				int dataPort = listener.getLocalPort();
				// PORT carries the port as a high and a low byte: port 50000 gives 50000 >> 8 =
				// 195 and 50000 & 255 = 80, so the command ends in 195,80.
				assertTrue(send("PORT 127,0,0,1," + (dataPort >> 8) + "," + (dataPort & 255)).startsWith("200"));
				// The reply to STOR is not read here; it stays in the control stream and is read
				// after the transfer.
				out.print("STOR file\r\n");
				out.flush();
				try (Socket data_connection = listener.accept(); OutputStream stream = data_connection.getOutputStream()) {
					stream.write(data);
					data_connection.shutdownOutput();
					data_connection.setSoTimeout(10000);
					// A read that returns -1 means the node has closed its side of the data
					// connection; the ten-second timeout bounds the wait.
					assertEquals(-1, data_connection.getInputStream().read());
				}
				assertTrue(reply().startsWith("150"));
				// This line is read directly rather than through reply(), so a line without a
				// code, such as the empty line the tests expect, comes back as it is.
				return in.readLine();
			}
		}

		public void close() throws IOException {
			socket.close();
		}
	}

	private MbMessage message() throws InterruptedException {
		MbMessage message = messages.poll(10, TimeUnit.SECONDS);
		assertTrue("no message propagated", message != null);
		return message;
	}

	private static Object property(MbMessage message, String name) {
		// A missing Properties folder or field makes this throw NullPointerException, because
		// getFirstElementByPath returns null for a missing child.
		return message.getRootElement().getFirstElementByPath("Properties").getFirstElementByPath(name).getValue();
	}

	@Test
	public void welcomeUnknownCommandAndQuit() throws Exception {
		try (Client client = new Client()) {
			assertTrue(client.reply().startsWith("220 Welcome"));
			assertEquals("500 'XYZ' not supported", client.send("XYZ"));
			assertTrue(client.send("QUIT").startsWith("221"));
			assertNull(client.in.readLine());
		}
		// a client that ends without QUIT: the node closes its side too
		try (Client client = new Client()) {
			client.reply();
			client.socket.shutdownOutput();
			assertNull(client.reply());
		}
	}

	@Test
	public void userPasswordAndCwdGoIntoTheProperties() throws Exception {
		try (Client client = new Client()) {
			client.reply();
			assertTrue(client.send("USER alice").startsWith("331"));
			assertTrue(client.send("PASS secret").startsWith("230"));
			// The CWD path is split at backslashes into domain, set, type and format:
			// mrm\set1\Type1\CWF gives MRM, SET1, Type1 and CWF, the first two upper-cased. A CWD
			// with no path gets 550.
			assertTrue(client.send("CWD mrm\\set1\\Type1\\CWF").startsWith("250"));
			assertTrue(client.send("CWD").startsWith("550"));
			assertEquals("", client.stor("line1\r\nline2\r\n".getBytes()));
			MbMessage message = message();
			// The two CRLF-ended lines arrive as one body joined by the platform line separator,
			// with no separator after the last line.
			assertEquals("line1" + System.lineSeparator() + "line2", new String(message.getBuffer()));
			assertEquals("alice", property(message, "userid"));
			assertEquals("secret", property(message, "password"));
			assertEquals("MRM", property(message, "MessageDomain"));
			assertEquals("SET1", property(message, "MessageSet"));
			assertEquals("Type1", property(message, "MessageType"));
			assertEquals("CWF", property(message, "MessageFormat"));
		}
	}

	@Test
	public void typeReplies() throws Exception {
		try (Client client = new Client()) {
			client.reply();
			assertEquals("200 Type set to ASCII", client.send("TYPE A"));
			assertEquals("200 Type set to ASCII Record split set to CRLF", client.send("TYPE A CRLF"));
			assertEquals("200 Type set to BINARY", client.send("TYPE I"));
			assertEquals("200 Type set to BINARY Record split set to 4", client.send("TYPE I 4"));
		}
	}

	@Test
	public void portRejectsAnAddressByteOver255AndAnotherHost() throws Exception {
		try (Client client = new Client()) {
			client.reply();
			// The last two numbers give port 4 * 256 + 1 = 1025. The next two commands fail, one
			// for an address byte of 256 and one for a host other than the loopback client.
			assertTrue(client.send("PORT 127,0,0,1,4,1").startsWith("200 PORT command successful"));
			assertTrue(client.send("PORT 127,0,0,256,4,1").startsWith("500 PORT command failed"));
			assertTrue(client.send("PORT 10,0,0,1,4,1").startsWith("500 PORT command failed"));
		}
	}

	@Test
	public void asciiCrlfGivesOneMessageALine() throws Exception {
		try (Client client = new Client()) {
			client.reply();
			client.send("TYPE A CRLF");
			assertEquals("", client.stor("one\r\ntwo\r\n".getBytes()));
			assertEquals("one", new String(message().getBuffer()));
			assertEquals("two", new String(message().getBuffer()));
		}
	}

	@Test
	public void binaryKeepsTheBytes() throws Exception {
		byte[] data = new byte[5000];
		// The cast wraps i to bytes 0 to 255 over and over, so CR (13) and LF (10) bytes are
		// included and must come through unchanged.
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		try (Client client = new Client()) {
			client.reply();
			client.send("TYPE I");
			assertEquals("", client.stor(data));
			assertArrayEquals(data, message().getBuffer());
		}
	}

	@Test
	public void binaryRecordLengthGivesOneMessageARecord() throws Exception {
		try (Client client = new Client()) {
			client.reply();
			client.send("TYPE I 3");
			assertEquals("", client.stor("abcdef".getBytes()));
			assertEquals("abc", new String(message().getBuffer()));
			assertEquals("def", new String(message().getBuffer()));
			// a record cut short by the end of the data is the last, shorter record
			assertEquals("", client.stor("ghij".getBytes()));
			assertEquals("ghi", new String(message().getBuffer()));
			assertEquals("j", new String(message().getBuffer()));
			// the next whole file holds no bytes of the records before it
			client.send("TYPE I");
			assertEquals("", client.stor("xyz".getBytes()));
			assertEquals("xyz", new String(message().getBuffer()));
		}
	}

	@Test
	public void twoClientsAtOnceHaveTheirOwnSessions() throws Exception {
		// Both control connections are open at once, and second stores before first, so the queue
		// holds second's message first.
		try (Client first = new Client(); Client second = new Client()) {
			first.reply();
			second.reply();
			first.send("USER first");
			first.send("CWD mrm");
			second.send("USER second");
			second.send("CWD blob");
			assertEquals("", second.stor("from second".getBytes()));
			MbMessage message = message();
			assertEquals("second", property(message, "userid"));
			assertEquals("BLOB", property(message, "MessageDomain"));
			assertEquals("", first.stor("from first".getBytes()));
			message = message();
			assertEquals("first", property(message, "userid"));
			assertEquals("MRM", property(message, "MessageDomain"));
		}
	}
}
