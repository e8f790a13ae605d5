package renlavex.server;

/**
 * Useful for implementing Adaptor pattern for different kinds of completion
 * handling.
 * 
 */
public interface CompletionHandler {

	void setData(Object data);

	/**
	 * Called after setData. A handler may ignore the call when it has no data.
	 */
	void handleEvent();

}
