package com.ibm.eNetwork.HOD.common.gui;

import java.util.HashMap;

/**
 * This is an empty class. It extends HashMap.
 */
public class HHashMap extends HashMap {

    /**
     * Constructor to create an empty hashmap with the given initial capacity.
     */
    public HHashMap(int i) {
        super(i);
    }
}
