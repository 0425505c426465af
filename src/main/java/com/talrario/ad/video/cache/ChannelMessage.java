package com.talrario.ad.video.cache;

/**
 * The type Channel message.
 */
public class ChannelMessage {
    private String channel;
    private Object data;
    private int code;

    /**
     * Instantiates a new Channel message.
     *
     * @param channel the channel
     */
    public ChannelMessage(String channel) {
        this.channel = channel;
    }

    /**
     * Gets the message's channel.
     *
     * @return the channel
     */
    public String getChannel() {
        return this.channel;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public Object getData() {
        return this.data;
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public int getCode() {
        return this.code;
    }
}
