/*
 * Holds one list of Gift objects, with no paging state of its own.
 */
package tv.passby.live.entity;

import java.util.List;

public class GiftPage {
    public List<Gift> gifts;
}
