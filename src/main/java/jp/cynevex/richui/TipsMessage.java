package jp.cynevex.richui;

/**
 * Shows a tool tip message for a control; the caller hands it in.
 */
public interface TipsMessage {
    /**
     * null clears the message.
     */
    public void setMessage(String s);

    public void update();
}
