package com.eltator.gamesdk.net.model;

public class ShowPopImgData {
    private int show;
    private String url;

    public int getShow() { return show; }
    public String getUrl() { return url; }
}
