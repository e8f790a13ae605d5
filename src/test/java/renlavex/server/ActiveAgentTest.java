/*
 * Exercises the server pieces over loopback sockets: a full echo through a running agent, the
 * dispatcher and handler given a null result, and a processor whose operation throws during
 * execute. Each test has a timeout because a failure would otherwise show up as a blocked read or
 * an endless accept loop.
 */
package renlavex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import renlavex.mock.protocol.MockProtocol;

public class ActiveAgentTest {

	/**
	 * Binding every socket to the loopback address keeps the tests off the machine's external
	 * interfaces.
	 */
	private final InetAddress loopback = InetAddress.getLoopbackAddress();

	@Test(timeout = 10000)
	public void echoesTheRequestLineThenTheEndMarker() throws Exception {
		// Port 0 asks for a free ephemeral port, which the client looks up with getLocalPort.
		try (ServerSocket server = new ServerSocket(0, 50, loopback)) {
			Thread agent = new Thread(() -> {
				try {
					// serve only returns by throwing, which happens when the try block closes the
					// server socket, so that exception is the normal way out.
					new ActiveAgent().serve(server);
				} catch (IOException closed) {
				}
			});
			// As a daemon, the accept thread cannot keep the JVM alive after the test ends.
			agent.setDaemon(true);
			agent.start();

			try (Socket client = new Socket(loopback, server.getLocalPort())) {
				new PrintWriter(client.getOutputStream(), true).println("hello world");
				BufferedReader in = new BufferedReader(new InputStreamReader(
						client.getInputStream()));
				assertEquals("hello world", in.readLine());
				assertEquals(MockProtocol.EOM, in.readLine());
				// A null third read means the test expects the agent to close the connection after
				// the marker.
				assertNull(in.readLine());
			}
		}
	}

	@Test(timeout = 10000)
	public void nullResultReachesHandleEventWithoutSetDataAndWritesNothing()
			throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, loopback);
				Socket client = new Socket(loopback, listener.getLocalPort());
				Socket accepted = listener.accept()) {
			List<String> calls = new ArrayList<>();
			// The dispatcher skips setData for a null event, so only handleEvent should be
			// recorded.
			new SimpleCompletionDispatcher().dispatch(null,
					new SimpleCompletionHandler(accepted) {
						public void setData(Object data) {
							calls.add("setData");
							super.setData(data);
						}

						public void handleEvent() {
							calls.add("handleEvent");
							super.handleEvent();
						}
					});
			assertEquals(List.of("handleEvent"), calls);
			// This covers setData(null) on its own, outside the dispatcher.
			new SimpleCompletionHandler(accepted).setData(null);

			// A read that times out after 300 ms means nothing was sent. A write would return a
			// byte, and a close would return -1 at once, and either of those reaches fail.
			client.setSoTimeout(300);
			try {
				client.getInputStream().read();
				fail("the handler wrote to the socket or closed it");
			} catch (SocketTimeoutException expected) {
			}
		}
	}

	@Test(timeout = 10000)
	public void failedExecuteDispatchesNothing() throws Exception {
		CountDownLatch workerEnded = new CountDownLatch(1);
		AtomicBoolean dispatched = new AtomicBoolean();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is process-wide, so it is restored in finally. The latch counts down
		// only when the exception thrown by execute ends a thread without being caught.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> workerEnded.countDown());
		try {
			new MockAsynchronousOperationProcessor().register(
					new EchoOperation("request") {
						public void execute() {
							throw new IllegalStateException("failed");
						}
					}, null, (event, handler) -> dispatched.set(true));
			assertTrue(workerEnded.await(5, TimeUnit.SECONDS));
			assertFalse(dispatched.get());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

}
