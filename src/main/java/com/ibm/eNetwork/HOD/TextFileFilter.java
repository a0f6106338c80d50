/*
 * File chooser filter of the scratch pad's save dialog: text files (*.txt, any case) and
 * directories. Its description is the KEY_SCRATCH_EXTENSION message, which the scratch pad
 * compares to decide whether to add ".txt" to the chosen name.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TextFileFilter extends FileFilter
{
    private String description;

    public TextFileFilter()
    {
        description = Environment.createEnvironment().nls("KEY_SCRATCH_EXTENSION");
    }

    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        String ext = ScratchUtils.getExtension(f.getName());
        return ext != null && ext.equalsIgnoreCase("txt");
    }

    public String getDescription()
    {
        return description;
    }
}
