/*
 * Holds an area's name for ChannelInfo, read through getName.
 */
package com.cw.platform.model;

public class Area {

    private String name;

    public String getName() {
        return name;
    }
}
