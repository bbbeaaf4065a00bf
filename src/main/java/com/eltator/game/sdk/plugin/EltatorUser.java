package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPluginFactory;
import com.eltator.game.sdk.TWUserExtraData;

public class EltatorUser {
    private static final EltatorUser instance = new EltatorUser();
    private IUser p;

    public static EltatorUser getInstance() { return instance; }

    public void init() { p = (IUser) TWPluginFactory.getInstance().initPlugin(1); }

    public void login() { if (p != null) p.login(); }
    public void logout() { if (p != null) p.logout(); }
    public void exit() { if (p != null) p.exit(); }
    public void submitExtraData(TWUserExtraData d) { if (p != null) p.submitExtraData(d); }
    public boolean isSupport(String m) { return p != null && p.isSupport(m); }
    public void startGameCenter(String ch) { if (p != null) p.startGameCenter(ch); }
}
