/*
 * Checks that the client prints the reply only up to the end marker and then returns while the
 * connection is still open. Standard output is swapped for a buffer, a loopback server stands in
 * as the peer, and the client's main runs on its own thread. The peer then reads the request,
 * answers, and waits for the client to finish.
 */
package renlavex.mock.client;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import renlavex.mock.protocol.MockProtocol;

public class MockClientTest {

	@Test(timeout = 10000)
	public void printsTheReplyUpToTheEndMarkerThenEnds() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is process-wide, so the finally block must restore it even when an assertion
		// fails.
		System.setOut(new PrintStream(printed, true));
		try (ServerSocket server = new ServerSocket(0, 1,
				InetAddress.getLoopbackAddress())) {
			String[] args = { server.getInetAddress().getHostAddress(),
					String.valueOf(server.getLocalPort()), "two", "words" };
			// Wrapping main in a FutureTask lets get() rethrow any exception from the client
			// thread in this test.
			FutureTask<Void> client = new FutureTask<>(() -> {
				MockClient.main(args);
				return null;
			});
			new Thread(client).start();

			// The peer keeps the connection open after the end marker.
			try (Socket peer = server.accept()) {
				// The arguments after host and port, "two" and "words", are joined by one space
				// into the single request line.
				assertEquals("two words", new BufferedReader(new InputStreamReader(
						peer.getInputStream())).readLine());
				PrintWriter out = new PrintWriter(peer.getOutputStream(), true);
				out.println("the reply");
				out.println(MockProtocol.EOM);
				out.println("after the end");
				// This returns within the timeout only if the client stops at the end marker,
				// because the peer is still open here.
				client.get(5, TimeUnit.SECONDS);
			}
		} finally {
			System.setOut(stdout);
		}
		// The line written after the marker must not appear, so exactly one printed line is
		// expected.
		assertEquals("the reply" + System.lineSeparator(), printed.toString());
	}

}
