package unnamed;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * Makes the holder of each banner page.
 */
public interface BannerHolderCreator extends CBViewHolderCreator<Object> {
}
