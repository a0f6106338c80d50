package com.ibm.eNetwork.HOD.common;

import java.io.IOException;

public class HODCharConversionException
    extends IOException
{

    /** 
     * Constructs an <code>HODCharConversionException</code> with no
     * detail message 
     */
    public HODCharConversionException() {
    }

    /**
     * Constructs a <code>HODCharConversionException</code> with a supplied
     * detail message.
     * 
     * @param msg detail message.
     */
    public HODCharConversionException(String msg) {
        super(msg);
    }
}
