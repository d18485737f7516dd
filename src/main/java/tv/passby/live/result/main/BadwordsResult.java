/*
 * A Result envelope carrying two lists of word strings, named deny and warn.
 */
package tv.passby.live.result.main;

import java.util.List;

import tv.passby.live.result.Result;

public class BadwordsResult extends Result {
    public List<String> deny;
    public List<String> warn;
}
