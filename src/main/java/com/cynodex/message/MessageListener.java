/*
 * Callbacks that receive a MessageType with no payload, one object, or several.
 */
package com.cynodex.message;

public interface MessageListener {
    void onMessage(MessageType msg);
    void onMessage(MessageType msg, Object data);
    void onMessage(MessageType msg, Object... data);
}
