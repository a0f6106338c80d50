package com.ibm.eNetwork.HOD.common;

import java.util.Hashtable;

/**
 * A user's or group's policy: function names mapped to their settings
 * (for example "Disable").  Sent to and from the configuration server.
 */
public class Policy extends Hashtable
{
    static final long serialVersionUID = 1L;

    public Policy()
    {
        super();
    }
}
