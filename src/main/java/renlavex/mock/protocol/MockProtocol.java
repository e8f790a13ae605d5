package renlavex.mock.protocol;

/**
 * Simple helper class for agreement of mock protocol between client and server.
 * 
 */
public class MockProtocol {

	/**
	 * Sent as the last line of each reply, so the reader can stop at this exact line.
	 */
	public static final String EOM = "Goodbye.";

}
