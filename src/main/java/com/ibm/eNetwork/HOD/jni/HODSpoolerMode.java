/*
 * Native printing calls: one opens a printer by name and returns an int, and the others take an
 * int handle first, with sendNativeData passing raw bytes.
 */
package com.ibm.eNetwork.HOD.jni;

// Hod printing Native interface
public class HODSpoolerMode
{
	public native int openNativePrinter(String printerName);

	public native int startNativeDoc(int handle, String docName);

	public native int startNativePage(int handle);

	public native int sendNativeData(int handle, byte[] byteHostData);

	public native int endNativePage(int handle);

	public native int endNativeDoc(int handle);

	public native int closeNativePrinter(int handle);
}
