package renlavex.server;

/**
 * Tag. Mechanisms for initiating asynchronous operations attached with RenlavexInitiator
 * will be via components called Active Agents. 
 * 
 * Active agents listen on ports for new activity, reads data, and then 
 * makes calls to 'ActiveObjects'. At this point callbacks are registered,
 * completion handlers are linked into place, and wait for completion events.
 * 
 * ActiveObject processors run the operation specified.
 * Once the operation is ready to produce a result, it interacts with the
 * corresponding Completion Dispatcher that is linked to the Active Agent
 * which originally initiated the asynchronous operation.
 * 
 */
public interface RenlavexInitiator {

}
