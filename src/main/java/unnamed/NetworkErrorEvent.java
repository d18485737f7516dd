package unnamed;

/**
 * Posted on the RxBus when a request starts without a network connection; screens take it as a
 * ConnectivityEvent.
 */
public class NetworkErrorEvent extends ConnectivityEvent {
}
