package com.ibm.eNetwork.HOD;

import java.util.Vector;

public interface ComponentInterface {

	/**
	 * The init method is called when a gui component is needed. The
	 * implementing class documents what the arguments are.
	 * 
	 * @param initArgs
	 *            arguments being passed in
	 */
	void init(Vector initArgs);

	/**
	 * This should dispose of this components GUI and resources.
	 */
	void dispose();
}
