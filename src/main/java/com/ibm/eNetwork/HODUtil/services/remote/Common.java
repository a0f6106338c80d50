package com.ibm.eNetwork.HODUtil.services.remote;

import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.OperationFailedException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * The wire protocol between an RObject and the server that holds the remote
 * objects. Both directions are Java object streams.
 *
 * A request is an int operation, an int flags word and the operation's
 * fields:
 * <pre>
 *   CREATE   name (String), argument (Object)
 *   INVOKE   rid (int), method (String), parameters (Object[])
 *   DESTROY  rid (int)
 *   ONESHOT  name (String), argument (Object), method (String), parameters (Object[])
 * </pre>
 * The flags word is URL_REQUEST for a request sent on a connection of its
 * own (through a web server), 0 on a socket that stays open.
 *
 * A CREATE is answered by the int id of the new object, 0 if it could not be
 * created. An INVOKE or ONESHOT is answered by an int status and an object:
 * REPLY_OK and the method's result, or REPLY_EXCEPTION and the exception the
 * method threw. A DESTROY has no answer.
 */
public class Common {

    public static final int CREATE = 1;
    public static final int INVOKE = 2;
    public static final int DESTROY = 3;
    public static final int ONESHOT = 4;

    public static final int REPLY_OK = 0;
    public static final int REPLY_EXCEPTION = 1;

    /** flag of a request sent on a connection of its own */
    public static final int URL_REQUEST = 256;

    private Common() {
    }

    /**
     * Sets up the object stream of requests and sends its header at once, so
     * that the other side can open its input.
     */
    public static ObjectOutputStream setupOutputStream(OutputStream os) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(os));
        out.flush();
        return out;
    }

    /**
     * Sets up the object stream of replies; waits for the other side's header.
     */
    public static ObjectInputStream setupInputStream(InputStream is) throws IOException {
        return new ObjectInputStream(new BufferedInputStream(is));
    }

    /**
     * Creates a remote object and returns its id, 0 if the server could not
     * create it.
     */
    public static int createRObject(ObjectOutputStream out, ObjectInputStream in, String name, Object arg)
        throws IOException {
        createRObjectSend(out, name, arg, 0);
        return createRObjectReturn(in);
    }

    public static void createRObjectSend(ObjectOutputStream out, String name, Object arg, int flags)
        throws IOException {
        startRequest(out, CREATE, flags);
        out.writeObject(name);
        out.writeObject(arg);
        out.flush();
    }

    public static int createRObjectReturn(ObjectInputStream in) throws IOException {
        return in.readInt();
    }

    /**
     * Invokes a method of the remote object over the RObject's socket and
     * returns its result. An exception of the method is thrown here: a
     * DirectoryException as it is, any other as an OperationFailedException.
     */
    public static Object invokeMethod(RObject robj, String methodName, Object[] params)
        throws IOException, DirectoryException {
        invokeMethodSend(robj.out, robj.getRID(), methodName, params, false);
        return invokeMethodReturn(robj.in);
    }

    /**
     * @param urlRequest true if the request goes on a connection of its own
     */
    public static void invokeMethodSend(ObjectOutputStream out, int rid, String methodName, Object[] params,
        boolean urlRequest) throws IOException {
        startRequest(out, INVOKE, urlRequest ? URL_REQUEST : 0);
        out.writeInt(rid);
        out.writeObject(methodName);
        out.writeObject(params);
        out.flush();
    }

    /**
     * Reads the reply of an INVOKE or ONESHOT request.
     */
    public static Object invokeMethodReturn(ObjectInputStream in) throws IOException, DirectoryException {
        int status = in.readInt();
        Object result;
        try {
            result = in.readObject();
        }
        catch (ClassNotFoundException e) {
            throw new OperationFailedException("unknown class in reply: " + e.getMessage());
        }
        if (status == REPLY_OK) {
            return result;
        }
        if (result instanceof DirectoryException) {
            throw (DirectoryException) result;
        }
        throw new OperationFailedException("" + result);
    }

    public static void destroyRObject(ObjectOutputStream out, int rid) throws IOException {
        destroyRObject(out, rid, 0);
    }

    public static void destroyRObject(ObjectOutputStream out, int rid, int flags) throws IOException {
        startRequest(out, DESTROY, flags);
        out.writeInt(rid);
        out.flush();
    }

    /**
     * Creates a remote object, invokes one method of it and lets the server
     * drop it again; returns the method's result.
     */
    public static Object oneShot(ObjectOutputStream out, ObjectInputStream in, String name, Object arg,
        String methodName, Object[] params, int flags) throws IOException, DirectoryException {
        oneShotSend(out, name, arg, methodName, params, flags);
        return invokeMethodReturn(in);
    }

    public static void oneShotSend(ObjectOutputStream out, String name, Object arg, String methodName,
        Object[] params, int flags) throws IOException {
        startRequest(out, ONESHOT, flags);
        out.writeObject(name);
        out.writeObject(arg);
        out.writeObject(methodName);
        out.writeObject(params);
        out.flush();
    }

    /*
     * Each request stands alone: the reset makes the stream send objects
     * afresh rather than as references to what an earlier request sent.
     */
    private static void startRequest(ObjectOutputStream out, int op, int flags) throws IOException {
        out.reset();
        out.writeInt(op);
        out.writeInt(flags);
    }
}
