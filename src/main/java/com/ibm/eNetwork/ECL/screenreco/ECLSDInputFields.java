package com.ibm.eNetwork.ECL.screenreco;

/**
 * The number of input fields on the screen.
 *
 * XML: &lt;numinputfields number=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDInputFields extends ECLSDFieldCount
{
	public ECLSDInputFields()
	{
	}

	public ECLSDInputFields(int num, boolean optional)
	{
		super(num, optional);
	}

	protected String GetElementName()
	{
		return "numinputfields";
	}
}
