package com.eltator.gamesdk.net.model;

public class ChackAccountUpgradeBean {
    private boolean state;

    public boolean getState() { return state; }
}
