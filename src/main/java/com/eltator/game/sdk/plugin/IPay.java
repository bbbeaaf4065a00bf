package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;

public interface IPay {
    void pay(TWPayParams params);
}
