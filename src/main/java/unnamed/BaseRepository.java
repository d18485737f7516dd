/*
 * Shared base for repositories, giving subclasses the API service and event bus passed at
 * construction.
 */
package unnamed;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;

public class BaseRepository {
    protected ApiService apiService;
    protected RxBus rxBus;

    protected BaseRepository(ApiService apiService, RxBus rxBus) {
        this.apiService = apiService;
        this.rxBus = rxBus;
    }
}
