/*
 * One system notice with type, link, time, text, id and picture, all public.
 */
package tv.passby.live.entity;

import java.io.Serializable;

public class SysMsg implements Serializable {
    public int type;//消息类型
    public String url;//查看详情url地址
    public String time;
    public String text;
    public String id;
    public String pic;
}
