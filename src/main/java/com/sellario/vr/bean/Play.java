package com.sellario.vr.bean;

import java.io.Serializable;

/**
 * Play description of the SDK server; Play_Unity carries its ad part.
 */
public class Play {
    public static class Ad implements Serializable {
    }
}
