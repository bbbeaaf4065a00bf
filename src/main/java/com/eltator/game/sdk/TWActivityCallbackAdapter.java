package com.eltator.game.sdk;

public class TWActivityCallbackAdapter implements TWActivityCallback {
}
