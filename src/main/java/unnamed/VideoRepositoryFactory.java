/*
 * Builds a HomeApi by fetching an ApiService and an RxBus from their providers, passing both to
 * RepositoryModule.createVideoRepository and handing the result to Preconditions.checkNotNull.
 * Each get() repeats the whole call, so whether callers share one instance depends on the module
 * and the providers.
 */
package unnamed;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;

public final class VideoRepositoryFactory implements ProviderFactory {
  private final RepositoryModule module;

  private final DependencyProvider<ApiService> apiServiceProvider;

  private final DependencyProvider<RxBus> eventBusProvider;

  @Override
  public Object get() {
    return provideVideoRepository();
  }

  public VideoRepositoryFactory(
      RepositoryModule module,
      DependencyProvider<ApiService> apiServiceProvider,
      DependencyProvider<RxBus> eventBusProvider) {
    // The asserts check only with Java assertions enabled; otherwise a null module or provider is
    // kept and fails at the first get().
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public HomeApi provideVideoRepository() {
    return Preconditions.checkNotNull(
        module.createVideoRepository(apiServiceProvider.get(), eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<HomeApi> create(
      RepositoryModule module,
      DependencyProvider<ApiService> apiServiceProvider,
      DependencyProvider<RxBus> eventBusProvider) {
    return new VideoRepositoryFactory(module, apiServiceProvider, eventBusProvider);
  }
}
