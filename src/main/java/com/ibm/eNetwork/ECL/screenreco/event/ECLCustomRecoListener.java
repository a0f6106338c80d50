package com.ibm.eNetwork.ECL.screenreco.event;

import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Implemented by an application that recognises part of a screen itself
 * (a custom descriptor of a screen description).
 */
public interface ECLCustomRecoListener
{
	/**
	 * Answers whether the screen in ps matches the custom descriptor id.
	 */
	public boolean IsMatch(ECLPS ps, String id);
}
