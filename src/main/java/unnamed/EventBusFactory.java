/*
 * Wraps AppModule for the event bus: each get() asks the module again through provideEventBus and
 * passes the result through Preconditions.checkNotNull, with no caching here.
 */
package unnamed;

import tv.passby.live.RxBus;

public final class EventBusFactory implements ProviderFactory {
  private final AppModule module;

  @Override
  public Object get() {
    return provideEventBus();
  }

  public EventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public RxBus provideEventBus() {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<RxBus> create(AppModule module) {
    return new EventBusFactory(module);
  }
}
