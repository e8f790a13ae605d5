package renlavex.server;

/**
 * Implementations manage the asynchronous dispatching of completion events.
 * 
 */
public interface CompletionDispatcher {

	/**
	 * The event is the operation's result and may be null. This runs on the worker thread.
	 */
	void dispatch(Object event, CompletionHandler handler);

}
