package com.ibm.eNetwork.ECL.screenreco;

/**
 * The number of fields on the screen.
 *
 * XML: &lt;numfields number=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDFields extends ECLSDFieldCount
{
	public ECLSDFields()
	{
	}

	public ECLSDFields(int num, boolean optional)
	{
		super(num, optional);
	}

	protected String GetElementName()
	{
		return "numfields";
	}
}
