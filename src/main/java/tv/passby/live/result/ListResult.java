/*
 * A Result envelope that also carries a typed list of items and keeps Result's flag, message and
 * paging fields.
 */
package tv.passby.live.result;

import java.util.List;

public class ListResult<T> extends Result {
    public List<T> list;
}
