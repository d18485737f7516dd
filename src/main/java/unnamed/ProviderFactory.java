package unnamed;

/**
 * A DependencyProvider built by a static create(..) of the *Factory classes.
 */
public interface ProviderFactory<T> extends DependencyProvider<T> {
    @Override
    T get();
}
