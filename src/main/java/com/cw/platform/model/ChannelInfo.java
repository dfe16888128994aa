package com.cw.platform.model;

/**
 * The player's channel: where the player is and which game server the login is for. With no
 * server chosen, the login goes to serverId.
 */
public class ChannelInfo {

    private String province;
    private String city;
    private Area area;
    private Server server;
    private String serverId = "0";

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public Area getArea() {
        return area;
    }

    public Server getServer() {
        return server;
    }

    public String getServerId() {
        return serverId;
    }
}
