package renlavex.server;

/**
 * The hook for an asynchronous operation.
 * 
 * Individual operation implementations may implement this interface to
 * integrate execute asynchronously.
 * 
 */
public interface AsynchronousOperation {

	void execute();

	/**
	 * Read only after execute returns, and the value is handed to the dispatcher.
	 */
	Object getResult();

}
