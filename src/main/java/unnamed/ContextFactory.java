/*
 * Wraps AppModule so a provider can ask for the Context: get() and provideContext() return the
 * same value, passed through Preconditions.checkNotNull, and create() just calls the constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements ProviderFactory {
  private final AppModule module;

  @Override
  public Object get() {
    return provideContext();
  }

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
