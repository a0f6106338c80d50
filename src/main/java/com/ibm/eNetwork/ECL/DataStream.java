package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;

public class DataStream
{
    /**
    Base data stream. Methods are overridden as appropriate
    in descendants.
    It uses Transports for sending bytes
    **/

 
	static final String copyright= "Licensed "
	   +"Materials - Property of IBM\n5648-D70\n(C)Copyright IBM Corp. 1996, 2002. "
	   +" All Rights Reserved\nUS Government Users Restricted " 
	   +"Rights - Use, duplication\nor disclosure restricted by GSA ADP " 
	   +"Schedule Contract with\nIBM Corp.\n\n";

    // Some common variables
    private ECLPS psBase;
    protected Transport aTransport;
    protected ECLSession session;

    // Set at the end of a received record.
    public boolean unlock_pending;

    // Interface to the HTH
    protected Xfer3270Intf     hftp;

    protected int      iHostTransferState;
    protected int      iXferHosttype;

    // Terminal type names, indexed by model number
    protected static String[] termtab =
    {
	"DUMB",                 // index start at 1
	"DUMB",                 // 3270-1 model not supported
	"IBM-3278-2-E",
	"IBM-3278-3-E",
	"IBM-3278-4-E",
	"IBM-3278-5-E",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"DUMB",
	"IBM-DYNAMIC",
    };

    // Trace Switch
    protected static boolean trace=false;

    private static int CLASS_ID=0;
    private static String CLASS_NAME="DataStream";
    public String className=getClass().getName();

    protected ECLLogInterface logRASObj=null;
    protected static int traceLevel;


    public DataStream(ECLSession s, ECLPS PSP)
    {
	session=s;
	psBase=PSP;
    }

    public ECLPS getPS() {
	return psBase;
    }

    public PSEventDispatcher getPSDispatcher() {
	return psBase.dispatcher;
    }

    public static boolean debugOn()
    {return trace;}

    protected void dispose()
    {}

    protected void terminate() {
	psBase.terminate();
    }

 public void setToInitState()
    {
    }


    public boolean unlockPending()
    {
	return unlock_pending;
    }

    public void send(byte[] b, int len)
    {
	if (session.tListener == null)
	    aTransport.send(b, len);
	else
	    sendData(false, b, len);
    }

    protected void sendData(boolean rc3270, byte[] b, int len)
    {
    }


    public void setHostTransferState(int iHTState, Xfer3270Intf iHTFTP) {
	hftp = iHTFTP;
	setHostTransferState(iHTState);
    }


    public void setHostTransferState(int iHTState) {
	iHostTransferState = iHTState;
    }

    public void SetHostTransferType(int iHTType) {
	iXferHosttype = iHTType;
    }

    /* This method will be overridden in 3270 DataStream*/
    public void setScrSizetoDefault(boolean bstate)
    {
    }

    /**
     * This method will be overridden in 5250  DataStream
     * It will set the session at the  beginning of session
     */
    public void connectionReset() {
    }

    /**
     * Passes the record header on to receiveHeaderData.
     */
    public void receiveHeader(short pf03, short pf45, short pf67, int length)
    {
	receiveHeaderData(pf03, pf45, pf67,length);
    }

    protected void receiveHeaderData(short pf03, short pf45, short pf67,int length)
    {
    }

    public int receive(short data[], int start, int length)
    {
	int index=start;
	index = receiveData(data,index,length);
	return index;
    }

    /**
     * This method will be over riden to process the new 5250 data
     */
    protected int receiveData(short data[], int start, int length)
    {

	int index=start;

	return index;
    }


    public void endOfData() {
	setToInitState();
	psBase.endOfRecord(); // End of data point.
	if(!unlockPending()) {
	    // This is to so that the session can update the front end etc.
	    unlock_pending = true;
	}
	endOfRecord();
    }

    public void endOfRecord()
    {
    }

    private void init_RAS(ECLSession s) {

    }
    public static void setTraceLevel(int dbgLevel) {

    }

    public static int getTraceLevel(){
	return(traceLevel);
    }

    public byte[] getBytesFromString(String stringData) {
	byte[] byteData = new byte[stringData.length()];
	for(int i=0; i < stringData.length(); ++i) {
	    byteData[i] = (byte)stringData.charAt(i);
	}
	return(byteData);
    }
    
    /** 
	Sends a mouse aid; does nothing here.
    **/
 public void sendMouseAid(int aid, char[] str, int a)
    {
    }
}
