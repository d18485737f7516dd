/*
 * Common read view of a chat item: sender, gift, text, system notice, color id and type.
 */
package tv.passby.live.entity;

public interface IMessage {
    User getUser();
    Gift getGift();
    String getMessage();
    SysMsg getSysMsg();
    String getColorId();
    int getType();
}
