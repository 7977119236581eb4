// Stand-in for zbar's Image (net.sourceforge.zbar, not served): a camera frame with its size,
// format and crop, handed to a scanner.
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private final int[] crop = new int[4];
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setCrop(int x, int y, int w, int h) {
        crop[0] = x;
        crop[1] = y;
        crop[2] = w;
        crop[3] = h;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
