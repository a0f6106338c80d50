package com.ibm.eNetwork.HOD.common.cached;

/**
 * Functions in the parent applet that the sub-applets can call.
 */
public interface CachedAppletSupportAppletInterface {

    /**
     * Requests the install of a component.
     * 
     * @param componentToAdd           a string describing the component 
     *                                 to add.
     * @param separator                the separator used in that string.
     * 
     * @return boolean status_of_add   whether or not the add was 
     *                                 successful.
     */
    public boolean installComponent(String componentToAdd, String separator);

    /**
     * Gets the status for a component that was previously requested to be 
     * installed.
     * 
     * @param componentName    - the name of the component that was previously
     *                           added using {@link #installComponent}.
     * 
     * @return int status      - the install status of the component.
     */
    public int getComponentStatus(String componentName);

    /**
     * Loads a class by name.
     * 
     * @param    name class name parameter with package name included.
     * 
     * @return the class
     * 
     * @exception ClassNotFoundException if the class was not found.
     */
    public Class newForName(String name) throws ClassNotFoundException;

}  // end of class CachedAppletSupportAppletInterface
