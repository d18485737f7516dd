/*
 * An empty class with no fields or methods and no Result base.
 */
package tv.passby.live.result.live;

public class PraiseResult {
}
