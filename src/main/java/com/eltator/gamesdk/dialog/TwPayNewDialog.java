package com.eltator.gamesdk.dialog;

/**
 * 新支付页面（平台 "1"），与 TwPayDialog 相同
 */
public class TwPayNewDialog extends TwPayDialog {
}
