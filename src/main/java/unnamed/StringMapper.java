/*
 * Maps one string value to another string.
 */
package unnamed;

public interface StringMapper {
    String map(String value);
}
