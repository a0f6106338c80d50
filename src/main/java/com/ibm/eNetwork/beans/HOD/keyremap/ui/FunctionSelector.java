/*
 * The key remap editor's chooser of a host function. MouseMgr only keeps a field of this type.
 */
package com.ibm.eNetwork.beans.HOD.keyremap.ui;

public class FunctionSelector
{
}
