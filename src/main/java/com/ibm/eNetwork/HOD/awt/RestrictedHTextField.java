package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HRestrictedTextField;

/**
 * A <code>RestrictedHTextField</code> is the same as an HTextField,
 * except it will only allow certain characters to be entered.
 *
 */


public class RestrictedHTextField extends HRestrictedTextField
{

   /**
    * <p>A default RestrictedHTextField with 10 columns.</p>
    */

   public RestrictedHTextField()
   {
      this(10);
   }

	
	
   /**
    * <p>Creates a RestrictedHTextField with the given number of columns.
    *
    * @param size number of columns.</p>
    */

   public RestrictedHTextField(int size)
   {
      super(size);
   }

}
