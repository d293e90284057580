/*
 * Mutable holder carrying one message string, which stays null until setMessage is called.
 */
package lf.wallpaper.view.content.welcome.market;

/**
 * 从market_message.xml读取的市场消息。
 */
public final class MarketMessage {

    private String message;


    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
