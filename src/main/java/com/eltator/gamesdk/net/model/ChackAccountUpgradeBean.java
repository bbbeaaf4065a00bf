/*
 * Response model for an account upgrade check, exposing only its read-only state flag.
 */
package com.eltator.gamesdk.net.model;

/**
 * 帐号升级检查的返回
 */
public class ChackAccountUpgradeBean {
    private boolean state;

    public boolean getState() {
        return state;
    }
}
