/*
 * A Result envelope carrying an ArrayList of Gift items plus a money value stored as a string.
 */
package tv.passby.live.result.live;

import java.util.ArrayList;

import tv.passby.live.entity.Gift;
import tv.passby.live.result.Result;

public class GiftItemResult extends Result {
    public ArrayList<Gift> list;

    public String money;
}
