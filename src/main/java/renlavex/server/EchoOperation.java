package renlavex.server;

/**
 * The operation for one request line: its result is the reply, which echoes
 * the line as read. A null request gives a null result.
 * 
 */
public class EchoOperation implements AsynchronousOperation {

	private final String request;
	private String result;

	public EchoOperation(String request) {
		this.request = request;
	}

	public void execute() {
		result = request;
	}

	public Object getResult() {
		return result;
	}

}
