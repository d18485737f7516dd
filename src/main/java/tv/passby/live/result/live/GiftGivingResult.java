/*
 * A Result envelope extended with a single Gift object.
 */
package tv.passby.live.result.live;

import tv.passby.live.entity.Gift;
import tv.passby.live.result.Result;

public class GiftGivingResult extends Result {

    public Gift gift;
}
