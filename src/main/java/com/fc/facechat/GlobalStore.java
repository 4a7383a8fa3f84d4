/*
 * Holds one process-wide mutable peer ID, empty until assigned.
 */
package com.fc.facechat;

public class GlobalStore {
    public static String openChatPeerId = "";
}
