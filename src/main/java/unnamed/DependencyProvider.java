package unnamed;

/**
 * Hands out one dependency of type T.
 */
public interface DependencyProvider<T> {
    T get();
}
