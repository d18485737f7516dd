/*
 * The country tag of a live, with code, name and picture; it is Serializable, so it can be put in
 * a Bundle whole.
 */
package tv.passby.live.entity;

import java.io.Serializable;

/**
 * A country a live is tagged with.
 */
public class LiveCountry implements Serializable {
    private String code;
    private String name;
    private String pic;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
