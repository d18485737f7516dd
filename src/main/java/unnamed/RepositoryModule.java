/*
 * Builds each repository from the same ApiService and RxBus and returns it as its API interface,
 * so callers depend only on that interface.
 */
package unnamed;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;

final class RepositoryModule {
    HomeApi createVideoRepository(ApiService apiService, RxBus rxBus) {
        return new VideoRepository(apiService, rxBus);
    }

    UserApi createUserRepository(ApiService apiService, RxBus rxBus) {
        return new UserRepository(apiService, rxBus);
    }

    LiveApi createLiveRepository(ApiService apiService, RxBus rxBus) {
        return new LiveRoomRepository(apiService, rxBus);
    }
}
