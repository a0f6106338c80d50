package com.ibm.eNetwork.HODUtil.services.config.client;

import java.util.Vector;

/**
 * A store of a user's session configurations.
 */
public interface ProfileInterface {

    /**
     * @return the stored configurations, a Vector of Config
     */
    public Vector read();

    /**
     * Stores the configurations.
     *
     * @param configs a Vector of Config
     * @return 0 or more if stored, a negative code otherwise
     */
    public int write(Vector configs);

    /**
     * @return the default configurations, a Vector of Config
     */
    public Vector readDefaults();

    /**
     * @return the state of the profile
     */
    public int getProfile();

    /**
     * @return a description of the profile
     */
    public String getDescription();
}
