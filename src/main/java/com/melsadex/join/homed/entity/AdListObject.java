package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An ad server answer: c holds the images, each with its url u and its link d.du.
 */
public class AdListObject implements Serializable {
    private Content c;

    public Content getC() {
        return c;
    }

    public static class Content implements Serializable {
        private List<Img> img;

        public List<Img> getImg() {
            return img;
        }
    }

    public static class Img implements Serializable {
        private String u;
        private Link d;

        public String getU() {
            return u;
        }

        public Link getD() {
            return d;
        }
    }

    public static class Link implements Serializable {
        private String du;

        public String getDu() {
            return du;
        }
    }
}
