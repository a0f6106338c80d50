package com.ibm.eNetwork.HODUtil.services.config.client;

import java.io.Serializable;

/**
 * Describes a Directory: the class implementing it, its type of grouping and
 * the implementation's own information object.
 */
public class DirectoryInfo implements Serializable {

    static final long serialVersionUID = -2629517617640180417L;

    private String className;
    private int groupType;
    private Serializable dirInfo;

    /**
     * @param host      the host of the Directory (not kept)
     * @param port      its port (not kept)
     * @param className the DirectoryIntf implementation class
     * @param groupType Directory.FLAT_MULTI_GRP or Directory.HIER_SINGLE_GRP
     * @param dirInfo   the implementation's information object
     */
    public DirectoryInfo(String host, int port, String className, int groupType, Serializable dirInfo) {
        this.className = className;
        this.groupType = groupType;
        this.dirInfo = dirInfo;
    }

    public String getClassName() {
        return className;
    }

    public int getGroupType() {
        return groupType;
    }

    public Serializable getDirInfo() {
        return dirInfo;
    }
}
