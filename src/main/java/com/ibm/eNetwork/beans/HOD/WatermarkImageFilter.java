/*
 * File filter of the watermark image chooser: directories, and regular files whose lower-cased
 * extension names an image type the watermark can read (gif, jpg, jpeg, png, bmp).
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class WatermarkImageFilter extends FileFilter
{
    private static final String[] extensions = { "gif", "jpg", "jpeg", "png", "bmp" };
    private String description;

    public WatermarkImageFilter()
    {
        description = Environment.createEnvironment().getMessage("hod", "KEY_WATERMARK_IMAGE_FILES");
    }

    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        if (!f.isFile())
            return false;

        String s = f.getName();
        int i = s.lastIndexOf('.');
        // i > 0 leaves out names that only start with a dot
        if (i <= 0 || i == s.length() - 1)
            return false;
        String suffix = s.substring(i + 1).toLowerCase();
        for (int k = 0; k < extensions.length; k++)
        {
            if (suffix.equals(extensions[k]))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return description;
    }
}
