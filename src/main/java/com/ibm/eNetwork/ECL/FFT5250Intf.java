/*
 * Returns the 5250 field, or next input field, for a screen position.
 */
package com.ibm.eNetwork.ECL;

public interface FFT5250Intf
{
    public Field5250Intf getFieldIntf(int position);
    
    public Field5250Intf nextInputFieldIntf(int position);
    
}
