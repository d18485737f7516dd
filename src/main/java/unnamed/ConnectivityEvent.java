package unnamed;

/**
 * Posted on the RxBus when a request fails because the device is offline.
 */
public class ConnectivityEvent {
}
