/*
 * Holds stream publishing settings; the push address sits at hosts.publish.rtmp, where each level
 * may be null.
 */
package tv.passby.live.entity;

public class PushInfo {

    public String id;
    public String title;
    public String publishKey;
    public String publishSecurity;
    public String hub;
    public Hosts hosts;
    public static class Publish{
        public String rtmp;
    }
    public static class Hosts{
        public Publish publish;
    }
}
