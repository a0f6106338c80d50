package com.ibm.eNetwork.ECL;

import com.ibm.websphere.socket.NativeSocket;

import java.io.IOException;
import java.net.UnknownHostException;

public class HODNativeSocket extends NativeSocket
{
    Job job;

    /**
     * @param job ENotes Job for this socket.
     * @param host Target host name.
     * @param port Target port.
     */
    public HODNativeSocket(Job job, String host, int port) throws UnknownHostException, IOException
    {
        this.job = job;
        super.init(host, port);
    }
}
