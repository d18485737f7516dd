package tv.passby.live.entity;

/**
 * One slide of the hot list's banner. type 2 opens the page at id (a URL), type 3 the live of the
 * user whose uid is id.
 */
public class Banner {
    private String id;
    private String pic;
    private int type;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }
}
