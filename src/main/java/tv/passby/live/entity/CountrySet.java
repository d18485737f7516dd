/*
 * Pairs a letter string with the list of LiveCountry entries filed under it.
 */
package tv.passby.live.entity;

import java.util.List;

public class CountrySet {
    public String letter;
    public List<LiveCountry> list;
}
