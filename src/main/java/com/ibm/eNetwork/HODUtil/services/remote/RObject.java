package com.ibm.eNetwork.HODUtil.services.remote;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HODUtil.services.config.client.ClientConfigTrace;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.OperationFailedException;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;

/*
 * This class provides the client side api for an object running
 * in the remote agent.
 */
public class RObject extends Observable {

    /* How to access the agent server process */
    private Socket socket;
    public ObjectOutputStream out;
    public ObjectInputStream in;

    private int rid;
    /* true if using URL, false if using Socket */
    private boolean useUrl = false;

    /* Connection target and object name, used to reopen the object */
    private String host;
    private int port;
    private URL url;
    private String objectName;

    /** notification methods */
    public static String N_CLOSE = "close";
    public static String N_OPEN = "open";

    private static int STATE_SOCKET = 1;
    private static int STATE_CLOSED = 2;
    private static int STATE_URL = 3;

    private int state = STATE_CLOSED;

    public static final String EX_NETWORK_FAILURE = "EX_NETWORK_FAILURE";

    /* Trace support */
    ClientConfigTrace trace;
    static final String TRC_CLASS_NAME = "RObject";

    private static boolean useDefaultUrl = false;
    private static String defaultHost = "127.0.0.1";
    private static int defaultPort = 8999;
    private static URL defaultUrl = null;

    public static void setDefaultServer(URL url) {
        useDefaultUrl = true;
        defaultUrl = url;
    }

    public static void setDefaultServer(String host, int port) {
        useDefaultUrl = false;
        if (host != null) {
            defaultHost = host;
        }
        if (port > 0) {
            defaultPort = port;
        }
    }

    public static boolean isDefaultURL() {
        return useDefaultUrl;
    }

    public static URL getDefaultURL() {
        return defaultUrl;
    }

    private RObject() {
        if (useDefaultUrl) {
            useUrl = true;
            url = defaultUrl;
            trace = new ClientConfigTrace(TRC_CLASS_NAME, objectName + "(" + url + ")");
        }
        else {
            useUrl = false;
            host = defaultHost;
            port = defaultPort;
            trace = new ClientConfigTrace(TRC_CLASS_NAME, objectName + "(" + host + ":" + port + ")");
        }
    }

    /**
     * Remotely creates the object on the configured ServerManager and returns a
     * reference to the local
     *
     * @param objectName
     *            name of the remote object to instantiate
     * @exception IOException
     *                thrown if there is a problem with the IO system
     */
    public RObject(String objectName) throws IOException, DirectoryException {
        this();
        this.objectName = objectName;

        if (useUrl) {
            openUrl();
        }
        else {
            connectSocket();
        }
    }

    /**
     * Remotely creates the object on the specified ServerManager process and
     * returns a reference to the local
     * 
     * @param host
     *            name of host to conect to (can be hostname or address)
     * @param port
     *            port where ServerManager is installed
     * @param objectName
     *            name of the remote object to instantiate
     * @exception IOException
     *                thrown if there is a problem with the IO system
     */
    public RObject(String host, int port, String objectName) throws IOException, DirectoryException {
        this.host = host;
        this.port = port;
        this.objectName = objectName;

        trace = new ClientConfigTrace(TRC_CLASS_NAME, objectName + "(" + host + ":" + port + ")");
        connectSocket();
    }

    /**
     * Construct the object and establish connection to webserver and open
     * object in inner agent servlet
     *
     * @param url
     *            webserver and agent servlet IP
     * @param objectName
     *            name of the target object
     * @exception IOException
     *                thrown if the webserver cannot be contacted
     * @exception DirectoryException
     *                thrown if the inner agent cannot be contacted
     */
    public RObject(URL url, String objectName) throws IOException, DirectoryException {
        this.url = url;
        this.objectName = objectName;

        trace = new ClientConfigTrace(TRC_CLASS_NAME, objectName + "(" + url + ")");
        openUrl();
        useUrl = true;
    }

    /**
     * @return remote object id
     */
    public int getRID() {
        return rid;
    }

    /**
     * invoke the method in the remote object with no parameters
     */
    public Object invokeMethod(String methodName) throws DirectoryException {
        return invokeMethod(methodName, null);
    }

    /**
     * reopens the object if it had been closed
     */
    public synchronized Object invokeMethod(String methodName, Object[] params) throws DirectoryException {
        trace.logMessage(2, "invokeMethod: " + methodName);

        if (useUrl) {
            return invokeUrl(methodName, params);
        }
        return invokeSocket(methodName, params);
    }

    /**
     * invoke method through socket connection
     */
    private Object invokeSocket(String methodName, Object[] params) throws DirectoryException {
        try {
            try {
                if (state == STATE_CLOSED) {
                    open();
                }
                return Common.invokeMethod(this, methodName, params);
            }
            catch (EOFException e) {
                trace.logMessage(0,
                        "error invoking " + methodName + ": " + e);
                trace.logException(1, e);
                close();
                open();
                return Common.invokeMethod(this, methodName, params);
            }
        }
        catch (IOException e) {
            trace.logMessage(0,
                    "error invoking " + methodName + ": " + e);
            trace.logException(1, e);
            close();
            throw new DirectoryException(EX_NETWORK_FAILURE);
        }
    }

    /**
     * invoke method through url connection
     * 
     * @exception DirectoryException
     */
    private Object invokeUrl(String methodName, Object[] params) throws DirectoryException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            return invokeUrlIE(methodName, params);
        }
        else {
            return invokeUrlNS(methodName, params);
        }

    }

    /**
     * method to enable security when browing in IE.
     * 
     * @exception DirectoryException
     */
    private Object invokeUrlIE(String methodName, Object[] params) throws DirectoryException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "invokeMethodURL: " + e0);
        }
        return invokeUrlConnection(methodName, params);
    }

    /**
     * method to enable security when browing in NS.
     * 
     * @exception DirectoryException
     */
    private Object invokeUrlNS(String methodName, Object[] params) throws DirectoryException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e) {
            trace.logMessage(1, "invokeMethodURL: " + e);
        }
        return invokeUrlConnection(methodName, params);
    }

    /**
     * invoke the method over a url connection.
     * 
     * @exception DirectoryException
     */
    private Object invokeUrlConnection(String methodName, Object[] params) throws DirectoryException {
        try {
            if (state == STATE_CLOSED) {
                open();
            }
            URLConnection conn = connect(url);

            /* send request to agent servlet */
            ObjectOutputStream sout = Common.setupOutputStream(conn.getOutputStream());
            Common.invokeMethodSend(sout, rid, methodName, params, true);
            sout.close();

            /* wait for reply */
            ObjectInputStream sin = Common.setupInputStream(conn.getInputStream());
            Object ret_val = Common.invokeMethodReturn(sin);
            sin.close();
            return ret_val;
        }
        catch (IOException e) {
            trace.logMessage(0,
                    "error invoking " + methodName + ": " + e);
            trace.logException(1, e);
            close();
            throw new DirectoryException(EX_NETWORK_FAILURE);
        }
    }

    /**
     * reopens the object if it had been closed
     * 
     * @exception IOException
     *                cannot talk to RObject
     * @exception DirectoryException
     */
    public void open() throws IOException, DirectoryException {
        if (useUrl) {
            openUrl();
        }
        else {
            connectSocket();
        }
        notifyChange(N_OPEN);
    }

    /**
     * handle socket connection to RObject (wrapper for enablePrivilege for causing
     * appletviewer to ask for socket connect privilege)
     */
    private void connectSocket() throws IOException, DirectoryException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            openSocketIE();
        }
        else {
            openSocketNS();
        }
    }

    /**
     * method for IE browser only, it will enable the priviledge for socket
     * communication
     */
    private void openSocketIE() throws IOException, DirectoryException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "open: " + e0);
        }
        createSocketRObject();
    }

    /**
     * method for NS browser only, it will enable the priviledge for socket
     * communication
     */
    private void openSocketNS() throws IOException, DirectoryException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "open: " + e0);
        }
        createSocketRObject();
    }

    /**
     * Create the RObject and it's socket
     * 
     * @exception IOException
     *                cannot talk to RObject
     * @exception DirectoryException
     */
    private void createSocketRObject() throws IOException, DirectoryException {
        try {
            socket = new Socket(host, port);
            out = Common.setupOutputStream(socket.getOutputStream());
            in = Common.setupInputStream(socket.getInputStream());
        }
        catch (IOException e) {
            trace.logMessage(0, "open:" + e);
            trace.logException(3, e);
            throw e;
        }

        rid = Common.createRObject(out, in, objectName, null);
        if (rid == 0) {
            throw new OperationFailedException("Failed to create RObject: " + objectName +
                    " on " + host + "(" + port + ")");
        }
        state = STATE_SOCKET;
    }

    /**
     * handle URL connection to RObject (wrapper for enablePrivilege for causing
     * appletviewer to ask for socket connect privilege)
     */
    private void openUrl() throws IOException, DirectoryException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            openUrlIE();
        }
        else {
            openUrlNS();
        }
    }

    /**
     * method for IE browser only, it will enable the priviledge for URL
     * connection.
     */
    private void openUrlIE() throws IOException, DirectoryException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "openURL: " + e0);
        }
        createUrlRObject();
    }

    /**
     * method for NS browser only, it will enable the priviledge for URL
     * connection.
     */
    private void openUrlNS() throws IOException, DirectoryException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "openURL: " + e0);
        }
        createUrlRObject();
    }

    /**
     * create RObject through url connection
     * 
     * @exception IOException
     *                cannot talk to RObject
     * @exception DirectoryException
     */
    private void createUrlRObject() throws IOException, DirectoryException {
        URLConnection conn = connect(url);

        /* send request to agent servlet */
        ObjectOutputStream sout = Common.setupOutputStream(conn.getOutputStream());
        Common.createRObjectSend(sout, objectName, null, 256);
        sout.close();

        /* wait for reply */
        ObjectInputStream sin = Common.setupInputStream(conn.getInputStream());
        rid = Common.createRObjectReturn(sin);
        sin.close();

        if (rid == 0) {
            throw new OperationFailedException("Failed to create RObject: " + objectName +
                    " using " + url);
        }
        state = STATE_URL;
    }

    /**
     * destroys the remote object and closes the connection
     */
    public synchronized void close() {
        trace.logMessage(3, "close");

        if (state == STATE_CLOSED) {
            return;
        }

        try {
            trace.logMessage(2, "destroying robj: " + rid);

            if (useUrl) {
                closeUrl();
            }
            else {
                destroySocketRObject();
            }
        }
        catch (IOException e) {
            // intentionally left blank
        }

        if (useUrl) {
            releaseUrl();
        }
        else {
            closeSocket();
        }

        state = STATE_CLOSED;
        notifyChange(N_CLOSE);
    }

    /**
     * ask http server to destroy the remote object
     * 
     * @exception IOException
     *                cannot talk to RObject
     */
    private void closeUrl() throws IOException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            closeUrlIE();
        }
        else {
            closeUrlNS();
        }
    }


    /**
     * method for IE browser only, ask http server to destroy the remote object
     * 
     * @exception IOException
     *                cannot talk to RObject
     */
    private void closeUrlIE() throws IOException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "destroyRobjURL: " + e0);
        }
        destroyUrlRObject();
    }

    /**
     * method for NS browser only, ask http server to destroy the remote object
     * 
     * @exception IOException
     *                cannot talk to RObject
     */
    private void closeUrlNS() throws IOException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "destroyRobjURL: " + e0);
        }
        destroyUrlRObject();
    }

    /**
     * send destroy request to remote object through url connection
     * 
     * @exception IOException
     *                cannot talk to RObject
     */
    private void destroyUrlRObject() throws IOException {
        URLConnection conn = connect(url);

        /* send request to agent servlet and close */
        ObjectOutputStream sout = Common.setupOutputStream(conn.getOutputStream());
        Common.destroyRObject(sout, rid, 256);
        sout.close();

        conn.getInputStream().close();
    }

    /**
     * send destroy to remote object through socket
     * 
     * @exception IOException
     *                cannot talk to RObject
     */
    private void destroySocketRObject() throws IOException {
        Common.destroyRObject(out, rid);
    }

    /**
     * close url connection
     */
    private void releaseUrl() {
        /* nothing we can do to notify server to clean up connection */
    }

    /**
     * close socket connection
     */
    private void closeSocket() {
        try {
            in.close();
        }
        catch (IOException e) {
        }

        try {
            out.close();
        }
        catch (IOException e) {
        }

        try {
            socket.close();
        }
        catch (IOException e) {
        }
    }

    /**
     * set up URLConnection object for communication with webserver and agent
     * servlet
     * 
     * @param url
     *            the target url
     * @return URLConnection object of the given target url
     * @exception IOException
     */
    private URLConnection connect(URL url) throws IOException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            return connectIE(url);
        }
        else {
            return connectNS(url);
        }
    }

    /**
     * method for IE browser only, it will enable priviledge before open url
     * connection.
     * 
     * @param url
     *            the target url
     * @return URLConnection object of the given target url
     * @exception IOException
     */
    private URLConnection connectIE(URL url) throws IOException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "setupURLConnection: " + e0);
        }
        return openConnection(url);
    }


    /**
     * method for NS browser only, it will enable priviledge before open url
     * connection.
     * 
     * @param url
     *            the target url
     * @return URLConnection object of the given target url
     * @exception IOException
     */
    private URLConnection connectNS(URL url) throws IOException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "setupURLConnection: " + e0);
        }
        return openConnection(url);
    }

    /**
     * open url connection, both for IE and NS use.
     * 
     * @param url
     *            the target url
     * @return URLConnection object of the given target url
     * @exception IOException
     */
    private URLConnection openConnection(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * oneShot object to direct specific method
     */
    public static Object oneShot(String objectName, String methodName, Object[] params) throws DirectoryException {
        RObject obj = new RObject();
        obj.objectName = objectName;
        return obj.open(methodName, params);
    }

    /**
     * oneShot object to direct specific method
     */
    public static Object oneShot(String host, int port, String objectName, String methodName, Object[] params) throws DirectoryException {
        RObject obj = new RObject();
        obj.useUrl = false;
        obj.host = host;
        obj.port = port;
        obj.objectName = objectName;
        return obj.open(methodName, params);
    }

    /**
     * oneShot object to direct specific method
     */
    public static Object oneShot(URL url, String objectName, String methodName, Object[] params) throws DirectoryException {
        RObject obj = new RObject();
        obj.useUrl = true;
        obj.url = url;
        obj.objectName = objectName;
        return obj.open(methodName, params);
    }

    /**
     * opens a specific method in th robject ( but never creates object, just
     * opens it) then disconnects, not maintaining RObject
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object open(String methodName, Object[] params) throws DirectoryException {
        if (useUrl) {
            return oneShotUrl(methodName, params);
        }
        return oneShotSocket(methodName, params);
    }

    /**
     * open method by socket connection
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotSocket(String methodName, Object[] params) throws DirectoryException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            return oneShotSocketIE(methodName, params);
        }
        else {
            return oneShotSocketNS(methodName, params);
        }
    }

    /**
     * method for IE browser only
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotSocketIE(String methodName, Object[] params) throws DirectoryException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "doOneShotPort: " + e0);
        }
        return oneShotSocketRequest(methodName, params);
    }

    /**
     * method for NS browser only
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotSocketNS(String methodName, Object[] params) throws DirectoryException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "doOneShotPort: " + e0);
        }
        return oneShotSocketRequest(methodName, params);
    }

    /**
     * make the request of open in the robject by socket connection
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotSocketRequest(String methodName, Object[] params)
            throws DirectoryException {
        try {
            socket = new Socket(host, port);
            out = Common.setupOutputStream(socket.getOutputStream());
            in = Common.setupInputStream(socket.getInputStream());

            Object ret = Common.oneShot(out, in, objectName, null, methodName, params, 0);

            out.close();
            in.close();
            socket.close();
            return ret;
        }
        catch (IOException e) {
            trace.logMessage(1, "doOneShotPort " + methodName + ": " + e);
            trace.logException(3, e);
            throw new DirectoryException(EX_NETWORK_FAILURE);
        }
    }

    /**
     * open method by url connection
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotUrl(String methodName, Object[] params) throws DirectoryException {
        if (Environment.getUseSecurityManager().equals("IE")) {
            return oneShotUrlIE(methodName, params);
        }
        else {
            return oneShotUrlNS(methodName, params);
        }
    }

    /**
     * method for IE browser only
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotUrlIE(String methodName, Object[] params) throws DirectoryException {
        try {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
        catch (Exception e0) {
            trace.logMessage(1, "doOneShotURL: " + e0);
        }
        return oneShotUrlRequest(methodName, params);
    }

    /**
     * method for NS browser only
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotUrlNS(String methodName, Object[] params) throws DirectoryException {
        try {
            // enableSecurity
            if (Environment.getUseSecurityManager().equals("NS")) {
                Class prc = Class.forName("netscape.security.PrivilegeManager");
                Class paramTypes[] = { "".getClass() };
                Method meth = prc.getMethod("enablePrivilege", paramTypes);
                Object args[] = { "UniversalConnect" };
                meth.invoke(prc, args);
            }
        }
        catch (Exception e0) {
            trace.logMessage(1, "doOneShotURL: " + e0);
        }
        return oneShotUrlRequest(methodName, params);
    }

    /**
     * make the request of open in the robject by url connection
     * 
     * @param methodName
     *            name of method to open in the object
     * @param params
     * @exception DirectoryException
     */
    private Object oneShotUrlRequest(String methodName, Object[] params)
            throws DirectoryException {
        try {
            URLConnection conn = connect(url);

            /* send request to agent servlet */
            ObjectOutputStream sout = Common.setupOutputStream(conn.getOutputStream());
            Common.oneShotSend(sout, objectName, null, methodName, params, 256);
            sout.close();

            /* wait for reply */
            ObjectInputStream sin = Common.setupInputStream(conn.getInputStream());
            Object ret_val = Common.invokeMethodReturn(sin);
            sin.close();
            return ret_val;
        }
        catch (IOException e) {
            trace.logMessage(1, "doOneShotPort " + methodName + ": " + e);
            trace.logException(3, e);
            throw new DirectoryException(EX_NETWORK_FAILURE);
        }
    }

    /**
     * share the change
     */
    private void notifyChange(Object status) {
        setChanged();
        notifyObservers(status);
        clearChanged();
    }
}
