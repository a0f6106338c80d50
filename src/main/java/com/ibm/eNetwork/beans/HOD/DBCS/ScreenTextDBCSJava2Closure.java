/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

class ScreenTextDBCSJava2Closure {}
