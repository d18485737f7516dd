package unnamed;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;

/**
 * Holds the API service and bus shared by repository subclasses.
 */
public class BaseRepository {
    protected ApiService apiService;
    protected RxBus repository;

    protected BaseRepository(ApiService apiService, RxBus repository) {
        this.apiService = apiService;
        this.repository = repository;
    }
}
