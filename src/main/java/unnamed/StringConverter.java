package unnamed;

/**
 * A single shared StringMapper whose map passes every value to UserRepository.convertString;
 * create returns that same instance each time.
 */
final class StringConverter implements StringMapper {
    private static final StringConverter INSTANCE = new StringConverter();

    private StringConverter() {}

    public static StringMapper create() {
        return INSTANCE;
    }

    @Override
    public String map(String value) {
        return UserRepository.convertString(value);
    }
}
