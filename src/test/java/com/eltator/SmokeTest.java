package com.eltator;

import static org.junit.Assert.*;

import com.eltator.gamesdk.TwAPI;
import org.junit.Test;

public class SmokeTest extends SdkTestCase {
    @Test
    public void eltatorLogin() {
        init(1);
        loginAccount("alice", "pw1");
        assertEquals("alice", com.eltator.gamesdk.TwControlCenter.getInstance().getAccount(activity));
    }

    @Test
    public void thirdPartyLogin() {
        init(5);
        TwAPI.getInstance().login(activity);
        await(() -> results.contains("login:u_af10001"));
    }
}
