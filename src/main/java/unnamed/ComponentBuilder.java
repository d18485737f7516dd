/*
 * Builds the app-wide object graph once and wraps it in an AppComponent. build requires an
 * AppModule, supplies a default NetworkModule, and chains the factories: context into an OkHttp
 * client, the client into Retrofit, Retrofit into the ApiService. The service and the RxBus are
 * each taken with a single get() and wrapped in lambdas that return those same objects, so every
 * repository shares one service and one bus. The returned component only hands back the fields it
 * captured.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;

/**
 * Builds the AppComponent from the modules. The factories build anew on every get(), so the
 * component keeps the one instance of each API it hands out.
 */
public final class ComponentBuilder {
    private AppModule appModule;
    private NetworkModule networkModule;

    private ComponentBuilder() {
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder appModule(AppModule appModule) {
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
    }

    public ComponentBuilder networkModule(NetworkModule networkModule) {
        this.networkModule = Preconditions.checkNotNull(networkModule);
        return this;
    }

    public AppComponent build() {
        // No default exists for AppModule, so build fails before any factory runs.
        if (appModule == null) {
            throw new IllegalStateException("AppModule must be set");
        }
        if (networkModule == null) {
            // A NetworkModule is optional and gets a fresh default here.
            networkModule = new NetworkModule();
        }
        RepositoryModule repositoryModule = new RepositoryModule();
        DependencyProvider<Context> context = ContextFactory.create(appModule);
        DependencyProvider<OkHttpClient> client = OkHttpClientFactory.create(networkModule, context);
        DependencyProvider<Retrofit> retrofit = RetrofitFactory.create(networkModule, client);
        // get() is called once here; calling the factory's provider again would build a new
        // service.
        ApiService apiService = ApiServiceFactory.create(networkModule, retrofit).get();
        RxBus rxBus = EventBusFactory.create(appModule).get();
        // These providers return the captured instances on every get().
        DependencyProvider<ApiService> api = () -> apiService;
        DependencyProvider<RxBus> bus = () -> rxBus;
        HomeApi homeApi = VideoRepositoryFactory.create(repositoryModule, api, bus).get();
        UserApi userApi = UserRepositoryFactory.create(repositoryModule, api, bus).get();
        // Each repository is built once here, and the getters below return these same objects.
        LiveApi liveApi = LiveRepositoryFactory.create(repositoryModule, api, bus).get();
        // Built directly, not through a factory, with the same service and bus as the other
        // repositories.
        RechargeDataSource recharge = new RechargeRepository(apiService, rxBus);
        return new AppComponent() {
            @Override
            public HomeApi getHomeApi() {
                return homeApi;
            }

            @Override
            public UserApi getUserApi() {
                return userApi;
            }

            @Override
            public LiveApi getLiveApi() {
                return liveApi;
            }

            @Override
            public RechargeDataSource getRechargeDataSource() {
                return recharge;
            }

            @Override
            public VideoRepository getRepository() {
                // Returns the same object as getHomeApi, cast to VideoRepository on each call.
                return (VideoRepository) homeApi;
            }
        };
    }
}
