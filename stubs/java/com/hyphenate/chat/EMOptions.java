// Stand-in for the Easemob chat SDK's EMOptions: the client's settings (also its chat config).
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true, requireAck, requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public String getVersion() {
        return "stand-in-1.0";
    }
}
