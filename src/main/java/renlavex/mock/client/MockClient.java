package renlavex.mock.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Arrays;

import renlavex.mock.protocol.MockProtocol;

/**
 * Sends one request line to the server and prints each reply line, up to the
 * line equal to {@link MockProtocol#EOM}.
 * 
 */
public class MockClient {

	/**
	 * @param args
	 *            the host, the port, and the message: the remaining arguments
	 *            joined by single spaces.
	 */
	public static void main(String[] args) throws IOException {
		String message = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
		try (Socket socket = new Socket(args[0], Integer.parseInt(args[1]))) {
			new PrintWriter(socket.getOutputStream(), true).println(message);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			// Stops at the end marker, not when the server closes the connection.
			for (String line = in.readLine(); line != null
					&& !line.equals(MockProtocol.EOM); line = in.readLine()) {
				System.out.println(line);
			}
		}
	}

}
