/*
 * Holds a fixed short identifier and returns it through a getter, along with the runtime class
 * name recorded for each instance.
 */
package com.ibm.eNetwork.ECL;

public class ECLConnectorHelper {

    static final String copyright = "Licensed "
      + "Materials - Property of IBM\n5648-D70\n(C)Copyright IBM Corp. 2002." 
      + " All Rights Reserved\nUS Government Users Restricted " 
      + "Rights - Use, duplication\nor disclosure restricted by GSA ADP " 
      + "Schedule Contract with\nIBM Corp.\n\n";
    protected String className = getClass().getName();
    /**
     * This field is final, so getTkID always returns 209.
     */
    private final short tkID = (short) 209;

  public short getTkID() {
	return tkID;

}
}
