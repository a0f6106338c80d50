package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class extends {@link javax.swing.ImageIcon ImageIcon}. It only provides constructor(s) and all other methods are
 * inherited from ImageIcon.
 */
public class HImageIcon extends ImageIcon {
    /**
     * Constructor
     *
     * @param filename a String specifying a filename or path. Where the file format must be a GIF, JPEG or PNG image.
     * @param description a brief textual description of the image.
     */
    public HImageIcon(String filename, String description) {
        super(filename, description);
    }

    /**
     * Constructor
     *
     * @param filename a String specifying a filename or path. Where the file format must be a GIF, JPEG or PNG image.
     */
    public HImageIcon(String filename) {
        super(filename);
    }

    /**
     * Constructor
     *
     * @param location the URL for the image.
     * @param description a brief textual description of the image.
     */
    public HImageIcon(URL location, String description) {
        super(location, description);
    }

    /**
     * Constructor
     *
     * @param location the URL for the image.
     */
    public HImageIcon(URL location) {
        super(location);
    }

    /**
     * Constructor
     *
     * @param image the image.
     * @param description a brief textual description of the image.
     */
    public HImageIcon(Image image, String description) {
        super(image, description);
    }

    /**
     * Constructor
     *
     * @param image the image.
     */
    public HImageIcon(Image image) {
        super(image);
    }

    /**
     * Constructor
     *
     * @param imageData an array of pixels in an image format supported by the AWT Toolkit.
     * @param description a brief textual description of the image.
     */
    public HImageIcon(byte[] imageData, String description) {
        super(imageData, description);
    }

    /**
     * Constructor
     *
     * @param imageData an array of pixels in an image format supported by the AWT Toolkit.
     */
    public HImageIcon(byte[] imageData) {
        super(imageData);
    }

    /**
     * Constructor
     */
    public HImageIcon() {
    }
}
