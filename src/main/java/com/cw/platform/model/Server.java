/*
 * Holds a game server's id, name and serverNo for ChannelInfo, each read through a getter.
 */
package com.cw.platform.model;

public class Server {

    private String id;
    private String name;
    private String serverNo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServerNo() {
        return serverNo;
    }
}
