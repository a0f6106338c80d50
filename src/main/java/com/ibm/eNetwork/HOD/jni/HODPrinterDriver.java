/*
 * Declares native printing calls. openNativePrinter takes a printer name and returns an int, and
 * every other method takes an int handle first and returns an int. Calling any of them before the
 * native library is loaded throws UnsatisfiedLinkError.
 */
package com.ibm.eNetwork.HOD.jni;

// Hod printing Native interface
public class HODPrinterDriver
{
	public native int openNativePrinter(String printerName);

	public native int startNativeDoc(int handle, String docName);

	public native int startNativePage(int handle);

	public native int sendNativeData(int handle, String path, int lpaper, int tpaper, int[] dpaper);

	public native int endNativePage(int handle);

	public native int endNativeDoc(int handle);

	public native int closeNativePrinter(int handle);

	public native int getNativeDeviceCaps(int handle, int type);

	public native int changeNativeFont(int handle, String fontName);

	public native int startNativeReversedPrint(int handle);

	public native int endNativeReversedPrint(int handle);

	public native int sendNativeEscapeData(int handle, int machineCode, byte[] data);

	public native int sendNativeGridData(int handle, byte[] data, int bitmapWidth,
										 int bitmapHeight, int xCoordInPixel,
										 int yCoordInPixel, int sizeInInch);
}
