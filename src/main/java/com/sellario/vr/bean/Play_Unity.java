/*
 * Describes one video to play as a serializable, mutable record: ids, name, type, the uhd_url,
 * hd_url and sd_url fields, an interaction flag, scripts, a definition level, a local flag and an
 * attached Play.Ad. All fields but ad and isLocal start with non-null defaults, so a new instance
 * already describes a non-interactive "vr" item with empty URLs. Callers overwrite only what they
 * know through the setters, and toString prints every field.
 */
package com.sellario.vr.bean;

import java.io.Serializable;

public class Play_Unity implements Serializable {

    /**
     * id and videoSetID both default to "native", so an instance never given other identifiers
     * still returns non-null ones from getId and getVideoSetID.
     */
    String id = "native";
    String name = "未知影片";
    String type = "vr";
    String uhd_url = "";
    String hd_url = "";
    String sd_url = "";
    /**
     * Held as an int, not a boolean; nothing here gives meaning to values other than the default
     * 0.
     */
    int is_interaction = 0;
    String scripts = "";
    String videoSetID = "native";
    int definition = 1;
    /**
     * Only isLocal and ad lack initializers, so they start as false and null, and toString prints
     * "ad=null" until setAd is called.
     */
    boolean isLocal;
    Play.Ad ad;

    public Play.Ad getAd() {
        return ad;
    }

    public int getDefinition() {
        return definition;
    }

    public String getHd_url() {
        return hd_url;
    }

    public String getId() {
        return id;
    }

    public int getIs_interaction() {
        return is_interaction;
    }

    public String getName() {
        return name;
    }

    public String getScripts() {
        return scripts;
    }

    public String getSd_url() {
        return sd_url;
    }

    public String getType() {
        return type;
    }

    public String getUhd_url() {
        return uhd_url;
    }

    public String getVideoSetID() {
        return videoSetID;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setAd(Play.Ad ad) {
        this.ad = ad;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_interaction(int is_interaction) {
        this.is_interaction = is_interaction;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScripts(String scripts) {
        this.scripts = scripts;
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUhd_url(String uhd_url) {
        this.uhd_url = uhd_url;
    }

    public void setVideoSetID(String videoSetID) {
        this.videoSetID = videoSetID;
    }

    @Override
    public String toString() {
        return "Play_Unity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", uhd_url='" + uhd_url + '\'' +
                ", hd_url='" + hd_url + '\'' +
                ", sd_url='" + sd_url + '\'' +
                ", is_interaction=" + is_interaction +
                ", scripts='" + scripts + '\'' +
                ", videoSetID='" + videoSetID + '\'' +
                ", definition=" + definition +
                ", ad=" + ad +
                ", isLocal=" + isLocal +
                '}';
    }
}
