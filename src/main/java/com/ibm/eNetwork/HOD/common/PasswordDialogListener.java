package com.ibm.eNetwork.HOD.common;

/**
 *
 * Implement this interface if you need to capture the value of password dialog.
 */
public interface PasswordDialogListener
{

public void passwordDialogAction (String action);

}
