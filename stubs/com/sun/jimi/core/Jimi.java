// Stands in for the Jimi image library (not on Maven Central): encodes images by handing the
// work on to javax.imageio.
package com.sun.jimi.core;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Jimi {

    /**
     * Writes the image to the stream in the format of the MIME type (e.g. image/jpg, image/bmp).
     */
    public static void putImage(String mimeType, Image image, OutputStream out) throws JimiException {
        if (mimeType == null || !mimeType.startsWith("image/")) {
            throw new JimiException("Unsupported MIME type: " + mimeType);
        }
        String format = mimeType.substring("image/".length());
        // load the image fully so that its size is known
        Image loaded = new ImageIcon(image).getImage();
        int width = loaded.getWidth(null);
        int height = loaded.getHeight(null);
        if (width <= 0 || height <= 0) {
            throw new JimiException("Image has no size");
        }
        // JPEG and BMP writers take no alpha: draw onto an opaque white RGB image
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        try {
            g.drawImage(loaded, 0, 0, Color.WHITE, null);
        } finally {
            g.dispose();
        }
        try {
            if (!ImageIO.write(rgb, format, out)) {
                throw new JimiException("No writer for " + mimeType);
            }
        } catch (IOException e) {
            throw new JimiException("Cannot write image as " + mimeType, e);
        }
    }
}
