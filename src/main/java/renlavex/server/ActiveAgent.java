package renlavex.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The active agent: listens on a port, reads the request line of each
 * connection, and registers its operation with the processor, with a
 * completion handler for that connection and the agent's own dispatcher.
 * 
 */
public class ActiveAgent implements RenlavexInitiator {

	private static Logger logger = Logger.getLogger(ActiveAgent.class.getName());

	private final AsynchronousOperationProcessor processor = new MockAsynchronousOperationProcessor();
	private final CompletionDispatcher dispatcher = new SimpleCompletionDispatcher();

	/**
	 * @param args
	 *            the port to listen on.
	 */
	public static void main(String[] args) throws IOException {
		new ActiveAgent().serve(new ServerSocket(Integer.parseInt(args[0])));
	}

	/**
	 * Accepts connections on the server socket, one after the other, for as long
	 * as it stays open.
	 */
	public void serve(ServerSocket server) throws IOException {

		logger.info("[" + Thread.currentThread().getName() + "] "
				+ "Listening on port " + server.getLocalPort());

		while (true) {
			Socket socket = server.accept();
			try {
				// The reader is left open: closing it would close the socket the reply goes to.
				String request = new BufferedReader(new InputStreamReader(
						socket.getInputStream())).readLine();
				processor.register(new EchoOperation(request),
						new SimpleCompletionHandler(socket), dispatcher);
			} catch (IOException ex) {
				logger.log(Level.SEVERE, null, ex);
			}
		}
	}

}
