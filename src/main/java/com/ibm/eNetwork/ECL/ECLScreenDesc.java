/*
 * Holds one screen description for host screen recognition: an ordered list of screen descriptors
 * (cursor, OIA, strings, blocks, attributes, field counts, custom, checksum and more) plus a set
 * of per-kind flags that say which kinds are present. A description is built through the Add
 * methods, through SetDescriptors, or by parsing text in the XML format with the inner
 * XmlDocParser or in the older line-based command format through CallFromString. The kind lookups
 * depend on the flags, so every path that changes the list also updates them. Macro variables are
 * shared with each descriptor through associateWithMacro, and the optional logic clause ties
 * together descriptors by id. toString writes the description back out as XML.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlock;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlockString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDChecksum;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCondition;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDVarUpdate;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.xml.b2b.hod.B2BNanoParserBase;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serializable, so the descriptor list, flags, clause and comments travel with the object when it
 * is serialized.
 */
public class ECLScreenDesc implements Serializable {
	static final String copyright =
	"Licensed Materials - Property of Example Vendor\n"
	+ "5648-D70\n"
	+ "(C)Copyright Example Vendor 1996, 2002. All Rights Reserved\n"
	+ "US Government Users Restricted Rights - Use, duplication\n"
	+ "or disclosure restricted by GSA ADP Schedule Contract with\n"
	+ "Example Vendor.\n\n";

	// return codes of setUseLogic
	public static final int USELOGIC_SUCCESS = 0;
	/**
	 * Returned by setUseLogic when the clause text fails to parse.
	 */
	public static final int USELOGIC_BADSTRING = 1;
	/**
	 * Returned by setUseLogic when the clause refers to a higher id than there are descriptors, or
	 * when the clause tokenizer fails.
	 */
	public static final int USELOGIC_BADID = 2;

	/**
	 * Set from the runtime class name, so a subclass reports its own name; base_clone copies it
	 * over to the copy.
	 */
	protected String className = getClass().getName();
	protected static boolean registered = false;
	protected static boolean trace = false;

	protected static ECLLogInterface   logRASObj = null;

    /**
     * Transient setting held as an evaluable so it can be a literal or a macro expression; it is
     * read with toBoolean each time IsTransient is called and defaults to a literal false.
     */
    private MacroEvaluableIntf mTransient;
	
	// constants to define what gets compared....
	protected static final int IN_RECT = 1;
	protected static final int EXACT = 2;

	// Logic Support
	private Clause clause = null;
	/**
	 * True only while clause is non-null; setClause keeps the two in step.
	 */
	private boolean uselogic = false;
	/**
	 * Highest descriptor id the clause refers to, or -1 when there is no clause.
	 */
	private int biggestID = -1;

	// extra options
	public static final int DONTCARE = 0;
	public static final int NOTINHIBITED = 1;

	// These should be used to determine what the vector
	// of Descriptors needs to be compared to....
	protected boolean useBlockText = false;
	protected boolean useText = false;
	protected boolean useAttrib = false;
	protected boolean useCursor = false;
	protected boolean useOIAInhibitStatus = true;
	protected boolean useNumFields = false;
	protected boolean useNumInputFields = false;
	protected boolean useVarUpdates = false;
	protected boolean useCustom = false;
	protected boolean useCondition = false;
	protected boolean useChecksum = false;

	/**
	 * Starts true in both constructors; only SetActive and base_clone change it.
	 */
	protected boolean active = true;
	/**
	 * Written to the XML output as the matchvisual attribute, but only when it is true.
	 */
	protected boolean matchVisual = false;

	// The ScreenDescriptors that make up this Description
	protected Vector descriptors;

	// The name we give ourselves...
	protected String name;

	// User Hint for this screen
	protected boolean match;
	protected java.util.Hashtable mHT;
	/**
	 * Line number that the XML parser records when it reports an error or a fatal error.
	 */
	protected int mLC;
  	/**
  	 * Created only by the String constructor; base_clone passes the same parser object on to the
  	 * copy.
  	 */
  	protected XmlDocParser docParser;

	// user variables
	protected MacroVariables macVars;
	/**
	 * Extra variable sources handed to each descriptor and expression parser along with macVars.
	 */
	protected java.util.Vector chainedVars;

	// smart variables
	// this vector whose elements are instances of  SmartMacroVariable
	protected java.util.Vector smartVars;


	// user comments
	protected MacroComments startComments;
	protected MacroComments endComments;

	// Trace
	private static int traceLevel = 0;

/**
 * Starts with one OIA descriptor requiring NOTINHIBITED, so a new description already has one
 * entry and the OIA flag is set.
 */
public ECLScreenDesc()
{
	// Does nothing at present; it is kept so both constructors set up tracing in the same way.
	init_RAS( );
	descriptors = new Vector(0);
	macVars = new MacroVariables();
	AddOIAInhibitStatus(NOTINHIBITED);
	this.active = true;
	// Make sure logic fields have intialized values...
	this.clause = null;
	this.uselogic = false;
	this.biggestID = -1;

  	// The default transient value is a literal false, so IsTransient returns false until a setter
  	// is called.
  	mTransient = new MacroValueBoolean(false);

}

public void dispose()
{
}

/**
 * Constructs a ECLScreenDesc object from a String in either the
 * XML description format or the older command format.
 * @param doc java.lang.String
*/

public ECLScreenDesc(String doc)
{
	// The default OIA descriptor is added before parsing, so an oia element in the XML replaces it
	// (AddDescriptor removes any OIA with the same host id) and does not sit next to it.
	init_RAS( );
	active = true;
	mTransient = new MacroValueBoolean(false);
	docParser = new XmlDocParser();

	descriptors = new Vector(0);
	macVars = new MacroVariables();

	AddOIAInhibitStatus(NOTINHIBITED);

	// the command format is used only when commands are present and no markup is
	if ((doc.indexOf("AddCursorPos") != -1) ||
	    (doc.indexOf("AddOIAInhibitStatus") != -1) ||
	    (doc.indexOf("Clear") != -1) ||
	    (doc.indexOf("AddNumFields") != -1) ||
	    (doc.indexOf("AddNumInputFields") != -1) ||
	    (doc.indexOf("AddAttrib") != -1) ||
	    (doc.indexOf("AddStringInRect") != -1) ||
	    (doc.indexOf("AddString") != -1))
	    if ((doc.indexOf("<") == -1) || (doc.indexOf(">") == -1))
	    	parseHOD3(doc);
	    else
	    	parseHOD4(doc);
	else
	    parseHOD4(doc);
}

public boolean isMatchVisual()
{
	return matchVisual;
}

public void setMatchVisual(boolean match)
{
	matchVisual = match;
}


private void init_RAS()
{
}

//----------------------------------------------------
public static void setTraceLevel(Integer traceLevel) {
}

//---------------------------------------------------
public static Integer getTraceLevel() {

    // Returns the class-wide trace level, which starts at 0 and is shared by all instances.
    Integer myLevel = new Integer(traceLevel);
    return myLevel;
}

/**
 *  Generates a String describing the ScreenDescription in the
 *  "new" HOD compatible format, which is more verbose than the
 *  older syntax.  Used to write the data to a configuration file
*/
public String toString()
{

	// Uses the platform line separator, so the output has the host system's line endings.
	String NL = System.getProperty("line.separator");
	String TAB = "     ";
	StringBuffer workstr = new StringBuffer("");
	
	// Four header forms: with or without a uselogic attribute taken from the clause text, and with
	// or without matchvisual="true"; a false matchVisual is left out.
	if (!uselogic)
		if (matchVisual)
			workstr.append("<description matchvisual=\"true\" >" + NL);
		else
			workstr.append("<description>" + NL);
	else
		if (matchVisual)
			workstr.append("<description uselogic=\""
					+ clause.toString()
					+ "\" matchvisual=\""
					+ true
					+ "\" >"
					+ NL);
		else
			workstr.append("<description uselogic=\""
					+ clause.toString()
					+ "\" >"
					+ NL);

	for (int i=0; i<descriptors.size(); i++)	
	{
		// Each descriptor writes its own XML element through Format; they come out in list order,
		// which is the order the logic clause ids rely on when the text is read back.
		ECLScreenDescriptor desc = (ECLScreenDescriptor)descriptors.elementAt(i);
		workstr.append(TAB + desc.Format(0, true) + NL);
	}
	workstr.append("</description>" + NL);
	return new String(workstr);
}


// Resets the description; it is not the same as an emulator clear....
public void Clear()
{
	// Resets the whole description to its just-built state: the list is emptied, then the default
	// NOTINHIBITED OIA descriptor is added again, so Size returns 1 after Clear.
	descriptors.removeAllElements();
	// A fresh variable set is installed and the smart and chained variables are dropped, so later
	// string descriptors do not pick up the old macro context.
	macVars = new MacroVariables();
	smartVars = null;
	chainedVars = null;
	AddOIAInhibitStatus(NOTINHIBITED);
	useText = false;
	useAttrib = false;
	useCursor = false;
	useOIAInhibitStatus = true;
	useNumFields = false;
	useNumInputFields = false;
	useChecksum = false;
	useBlockText = false;
	useCustom = false;
	useCondition = false;
	// Also removes any logic clause, since clause ids would no longer refer to the right
	// descriptors.
	setClause(null, -1);
}

//==================================================================
// Return the number of Descriptors in the array
public int Size()
{
	return descriptors.size();
}

//==================================================================
// Return the Nth Descriptor in the array
public ECLScreenDescriptor Get(int index)
{
	// Throws ArrayIndexOutOfBoundsException for an index outside 0 to Size()-1.
	return (ECLScreenDescriptor)descriptors.elementAt(index);
}

//==================================================================
public int IndexOf(ECLScreenDescriptor desc)
{
	// Uses equals on the descriptors, so it returns -1 when the descriptor is not in the list.
	return descriptors.indexOf(desc);
}

// Setting variables.....
public void setVariables (MacroVariables mv)
{
	setVariables(mv, null);
}

/**
 * The vector is kept by reference, not copied; descriptors added afterwards through the String
 * overloads receive these variables.
 */
public void setVariables (MacroVariables mv, java.util.Vector vars)
{
	macVars = mv;
	chainedVars = vars;	
}

/**
 * Turns an attribute string into an evaluable: null, empty or the quoted empty literal '' give an
 * empty string value; with variables enabled the expression is parsed against macVars and
 * chainedVars; otherwise the text is read as a plain literal of the type the flag selects.
 */
private MacroEvaluableIntf createEvaluable(String expr, int flag)
{
	if (expr == null || expr.equals("") || expr.trim().equals("''"))
		return new MacroValueString("");
	// Smart variables found while parsing are merged into this description so associateWithMacro
	// can rebind them later.
	if (macVars.isUseVars())
	{
		// create the evaluable
		MacroExpressionParser parser = new MacroExpressionParser(macVars, expr, flag, chainedVars);
		MacroEvaluableIntf result = parser.createEvaluable();
		// update smart vars
		this.updateSmartVars(parser.getSmartVars());
		return result;
	}
	else
		return MacroExpressionParser.createValue(expr, flag);

}

/**
 * Merges the parser's smart variables into smartVars, creating the vector on first use and
 * skipping any object already present according to equals, so repeated parses add no duplicates.
 */
private void updateSmartVars(java.util.Vector vars)
{
	if (vars == null)
		return;

	// create array if needed
	if (smartVars == null)
		smartVars = new java.util.Vector();

	int i;
	for (i = 0; i < vars.size(); i++)
	{
		Object obj = vars.elementAt(i);
		if (smartVars.contains(obj))
			continue; // skip it 

		smartVars.addElement(obj);  // add a new element
	}
}


/**
  This associates macVars with this section definition and any other
  it contains.
**/

public void associateWithMacro(MacroVariables mvs)
{
	// Does nothing when given the same object it already holds, or when the new set has no user
	// variables; in that second case the descriptors keep their current variables.
	if ( macVars != mvs ){
		if (mvs.hasUserVariables())
		{
			// When variables were already in use, only the smart variables are rebound to the new
			// set; otherwise the transient attribute's raw text is parsed again so it can now
			// refer to variables.
			if (macVars.isUseVars())
			{
				macVars = mvs; // record macVars
				// associations for smart variables
				if ( smartVars != null )
				{
					int i;
					for ( i = 0; i < smartVars.size(); i++ )
						((SmartMacroVariable) smartVars.elementAt(i)).associate(macVars);
				}
			}
			else
			{
				macVars = mvs; // record macVars

				this.associateAttributes();
			}
		  // associate macVars to the components
		  if (descriptors != null)
		  {
			int i;
			for (i = 0; i < descriptors.size(); i++)
				((ECLScreenDescriptor) descriptors.elementAt(i)).associateWithMacro(macVars);
		  }
		}
	}
}

/**
	Re-evaluates the transient attribute against the current macro variables.
*/
public void associateAttributes()
{
	// update with macVars
	this.SetTransient(this.IsTransientRaw());
}

//==================================================================
// The following routines decide which type of descriptor to use
public boolean isUseBlockText()
{
	return useBlockText;
}

/**
 * Set by AddString, AddStringInRect and AddDescriptor with an ECLSDString; GetSDStrings returns
 * null while it is false.
 */
public boolean isUseText()
{
	return useText;
}

public boolean isUseAttrib()
{
	return useAttrib;
}

public boolean isUseCursor()
{
	return useCursor;
}

/**
 * Starts true because of the default OIA descriptor; RemoveDescriptor clears it only when the last
 * OIA descriptor is removed.
 */
public boolean isUseOIAInhibitStatus()
{
	return useOIAInhibitStatus;
}

public boolean isUseNumFields()
{
	return useNumFields;
}

public boolean isUseNumInputFields()
{
	return useNumInputFields;
}

/**
 * Set only through AddDescriptor or SetDescriptors, since no direct Add method exists for variable
 * updates.
 */
public boolean isUseVarUpdates()
{
	return useVarUpdates;
}

public boolean isUseCustom()
{
	return useCustom;
}

public boolean isUseCondition()
{
	return useCondition;
}

public boolean isUseChecksum()
{
	return this.useChecksum;
}


/**
 * The variant with no optional flag makes the cursor position required.
 */
synchronized public void AddCursorPos(int row, int col)
{
	this.AddCursorPos(row, col, false);
}

synchronized public void AddCursorPos(int row, int col, boolean optional)
{
	// Goes through AddDescriptor, so the cursor flag is set and the descriptor is bound to
	// macVars.
	AddDescriptor(new ECLSDCursor(row, col, optional));
}

synchronized public void AddAttrib(char attr, int row, int col, int plane)
{
	this.AddAttrib(attr, row, col, plane, false);
}

synchronized public void AddAttrib(char attr, int row, int col, int plane, boolean optional)
{
	// Unlike the paths through AddDescriptor, the attribute descriptor is stored directly and is
	// not bound to macVars here.
	useAttrib = true;
	descriptors.addElement(new ECLSDAttrib(attr, row, col, plane, optional));
}

synchronized public void AddNumFields(int num)
{
	this.AddNumFields(num, false);
}

synchronized public void AddNumFields(int num, boolean optional)
{
	AddDescriptor(new ECLSDFields(num, optional));
}
/**
 * String form: the number and the optional flag stay as text, so they may be macro expressions;
 * variables are attached before the values are passed in.
 */
synchronized public void AddNumFields(String num, String optional)
{
	
	ECLSDFields desc = new ECLSDFields();
	
	desc.SetVariables(macVars, chainedVars);
	
	desc.SetNum(num);
	
	desc.SetOptional(optional);
	
	AddDescriptor(desc);
	
}

synchronized public void AddNumFields(String num)
{
	// Defaults the optional flag to the text "false", so the field count is required.
	AddNumFields(num, new String("false"));
}

synchronized public void AddNumInputFields(int num)
{
	this.AddNumInputFields(num, false);
}

synchronized public void AddNumInputFields(int num, boolean optional)
{
	AddDescriptor(new ECLSDInputFields(num, optional));
}

/**
 * Same pattern as the String form of AddNumFields: variables attached first, then number and
 * optional flag as text, then added through AddDescriptor.
 */
synchronized public void AddNumInputFields(String num, String optional)
{
	
	ECLSDInputFields desc = new ECLSDInputFields();
	
	desc.SetVariables(macVars, chainedVars);
	
	desc.SetNum(num);
	
	desc.SetOptional(optional);
	
	AddDescriptor(desc);
	
}

synchronized public void AddNumInputFields(String num)
{
	this.AddNumInputFields(num, new String("false"));
}

synchronized public void AddOIAInhibitStatus(int oiaInhibit)
{
	// An empty host id stands for the default session; AddDescriptor replaces any OIA descriptor
	// already registered under the same host id.
	this.AddOIAInhibitStatus("", oiaInhibit, false);
}

synchronized public void AddOIAInhibitStatus(String hostid, int oiaInhibit)
{
	this.AddOIAInhibitStatus(hostid, oiaInhibit, false);
}

synchronized public void AddOIAInhibitStatus(int oiaInhibit, boolean optional)
{
	this.AddOIAInhibitStatus("", oiaInhibit, optional);
}

synchronized public void AddOIAInhibitStatus(String hostid, int oiaInhibit, boolean optional)
{
	// Only one OIA descriptor per host id is kept, so calling this twice with the same host id
	// leaves only the second.
	AddDescriptor(new ECLSDOIA(hostid, oiaInhibit, optional));
}

/**
 * Text form: the inhibit type, optional flag and host id may all be expressions resolved through
 * the attached variables.
 */
synchronized public void AddOIAInhibitStatus(String hostid, String oiaInhibit, String optional)
{
	// build the descriptor
	ECLSDOIA desc = new ECLSDOIA();
	desc.SetVariables(macVars, chainedVars);
	desc.SetOIAType(oiaInhibit);
	desc.SetOptional(optional);
	desc.SetHostid(hostid);

	// add it
	this.AddDescriptor(desc);
}

synchronized public void AddOIAInhibitStatus(String oiaInhibit, String optional)
{
	this.AddOIAInhibitStatus(new String(""), oiaInhibit, optional);
}

synchronized public void AddOIAInhibitStatus(String oiaInhibit)
{
	// Fills in an empty host id and a required (false) optional flag.
	this.AddOIAInhibitStatus(new String(""), oiaInhibit, new String("false"));
}

synchronized public void AddBlock(String[] strings)
{
	// With no position given the block is searched for in the rectangle from 1,1 to -1,-1, case
	// sensitive and required.
	this.AddBlockInRect(strings, 1, 1, -1, -1, true);
}

synchronized public void AddBlock(String[] strings, int s_row, int s_col)
{
	this.AddBlock(strings, s_row, s_col, true);
}

synchronized public void AddBlock(String[] strings, int s_row, int s_col, boolean caseSens)
{
	this.AddBlock(strings, s_row, s_col, caseSens, false);
}

synchronized public void AddBlock(String[] strings, int s_row, int s_col, boolean caseSens, boolean optional)
{
	// Stored directly rather than through AddDescriptor; the block gets the variables through
	// SetVariables before its strings are set.
	useBlockText = true;
	ECLSDBlock tmpDesc = new ECLSDBlock(s_row, s_col, caseSens, optional);
	tmpDesc.SetVariables(macVars, chainedVars);
	tmpDesc.SetStrings(strings);
	descriptors.addElement(tmpDesc);
}

synchronized public void AddBlockInRect(String[] strings, int s_row, int s_col, int e_row, int e_col)
{
	this.AddBlockInRect(strings, s_row, s_col, e_row, e_col, true);
}

synchronized public void AddBlockInRect(String[] strings, int s_row, int s_col, int e_row, int e_col, boolean caseSens)
{
	this.AddBlockInRect(strings, s_row, s_col, e_row, e_col, caseSens, false);
}

synchronized public void AddBlockInRect(String[] strings, int s_row, int s_col, int e_row, int e_col, boolean caseSens, boolean optional)
{
	useBlockText = true;
	ECLSDBlock tmpDesc = new ECLSDBlock(s_row, s_col, e_row, e_col, caseSens, optional);
	tmpDesc.SetVariables(macVars, chainedVars);
	tmpDesc.SetStrings(strings);
	descriptors.addElement(tmpDesc);
}

/**
 * Starts the search at 1,1 with an end of -1,-1, case sensitive and required.
 */
synchronized public void AddString(String string)
{
	AddStringInRect(string, 1, 1, -1, -1, true);
}

synchronized public void AddString(String string, int s_row, int s_col)
{
	AddString(string, s_row, s_col, true);
}

synchronized public void AddString(String string, int s_row, int s_col, boolean caseSens)
{
	AddString(string, s_row, s_col, caseSens, false);
}

/**
 * Differs from AddStringInRect by leaving the end row and column unset and setting string type 1.
 */
synchronized public void AddString(String string, int s_row, int s_col, boolean caseSens, boolean optional)
{
	useText = true;
	ECLSDString tmpDesc = new ECLSDString();
  
	tmpDesc.SetVariables(macVars, chainedVars);
	tmpDesc.SetString(string);
	tmpDesc.SetSRow(s_row);
	tmpDesc.SetSCol(s_col);
	tmpDesc.SetCaseSense(caseSens);
	tmpDesc.SetOptional(optional);
	tmpDesc.SetStringType(1);

	descriptors.addElement(tmpDesc);
}

synchronized public void AddStringInRect(String string, int s_row, int s_col, int e_row, int e_col)
{
	AddStringInRect(string, s_row, s_col, e_row, e_col, true);
}

synchronized public void AddStringInRect(String string, int s_row, int s_col, int e_row, int e_col, boolean caseSens)
{
	AddStringInRect(string, s_row, s_col, e_row, e_col, caseSens, false);
}

/**
 * All values are set on a fresh ECLSDString one by one; variables are attached first, together
 * with the string.
 */
synchronized public void AddStringInRect(String string, int s_row, int s_col, int e_row, int e_col, boolean caseSens, boolean optional)
{
	useText = true;
	ECLSDString tmpDesc = new ECLSDString();
	tmpDesc.SetVariables(macVars, chainedVars);
	tmpDesc.SetString(string);
	tmpDesc.SetSRow(s_row);
	tmpDesc.SetSCol(s_col);
	tmpDesc.SetERow(e_row);
	tmpDesc.SetECol(e_col);
	tmpDesc.SetCaseSense(caseSens);
	tmpDesc.SetOptional(optional);

	descriptors.addElement(tmpDesc);
}

/**
 * Attaches a listener to the existing custom descriptor whose id matches; if no such descriptor
 * exists the call has no effect and adds nothing.
 */
synchronized public void SetCustomListener(ECLCustomRecoListener listener, String id)
{
	ECLSDCustom sdCustom = GetSDCustom(id);
	if (sdCustom != null)
		sdCustom.SetListener(listener);
}

synchronized public void AddCustom(ECLCustomRecoListener listener, String id)
{
	this.AddCustom(listener, id, false);
}

synchronized public void AddCustom(ECLCustomRecoListener listener, String id, boolean optional)
{
	// Stored directly rather than through AddDescriptor, so the custom descriptor is not bound to
	// macVars here.
	useCustom = true;
	descriptors.addElement(new ECLSDCustom(listener, id, optional));
}

synchronized public void AddChecksum(int checksum)
{
	this.AddChecksum(checksum, false);
}


synchronized public void AddChecksum(int checksum, boolean optional)
{
	this.AddDescriptor(new ECLSDChecksum(checksum, optional));
}

/**
 * Text form: the checksum value and the optional flag may be expressions resolved through the
 * attached variables.
 */
synchronized public void AddChecksum(String checksum, String optional)
{
	ECLSDChecksum desc = new ECLSDChecksum();
	desc.SetVariables(macVars, chainedVars);
	desc.SetValue(checksum);
	desc.SetOptional(optional);
	this.AddDescriptor(desc);
}

synchronized public void AddChecksum(String checksum)
{
	this.AddChecksum(checksum, new String("false"));
}


/**
 * Central add path: sets the flag for the descriptor's kind, binds the descriptor to macVars and
 * appends it, so the list order matches the order of calls.
 */
synchronized public void AddDescriptor(ECLScreenDescriptor desc)
{
	if (desc instanceof ECLSDCursor)
		useCursor = true;

	if (desc instanceof ECLSDFields)
		useNumFields = true;

	if (desc instanceof ECLSDInputFields)
		useNumInputFields = true;

	// Looks up an existing OIA descriptor with the same trimmed host id and removes it first,
	// keeping at most one OIA entry per host; the new one then goes to the end of the list.
	if (desc instanceof ECLSDOIA)   {
		// check if the descriptor exists
		ECLSDOIA d = this.GetSDOIA(desc.GetHostid());
		if ( d != null )
			this.RemoveDescriptor(d);
		useOIAInhibitStatus = true;
	}

	if (desc instanceof ECLSDString)
		useText = true;

	if (desc instanceof ECLSDAttrib)
		useAttrib = true;

	if (desc instanceof ECLSDCustom)
		useCustom = true;

	if (desc instanceof ECLSDBlock)
		useBlockText = true;

	if (desc instanceof ECLSDVarUpdate)
		useVarUpdates = true;

	if (desc instanceof ECLSDCondition)
		useCondition = true;

	if (desc instanceof ECLSDChecksum)
		useChecksum = true;

	desc.associateWithMacro(macVars);

	descriptors.addElement(desc);
}


/**
 * Clears a kind's flag when exactly one descriptor of that kind is in the list before removal, so
 * the flag goes false only when the last one of its kind is removed; the descriptor is then
 * removed by equals.
 */
synchronized public void RemoveDescriptor(ECLScreenDescriptor desc)
{
	Vector vec = null; // ECLSD vector;

	if (desc instanceof ECLSDCursor)
	{
		vec = GetSDCursors();
		if ((vec != null) && (vec.size() == 1))
			useCursor = false;
	}

	if (desc instanceof ECLSDFields)
	{
		vec = GetSDFieldsVec();
		if ((vec != null) && (vec.size() == 1))
			useNumFields = false;
	}

	if (desc instanceof ECLSDInputFields)
	{
		vec = GetSDInputFieldsVec();
		if ((vec != null) && (vec.size() == 1))
			useNumInputFields = false;
	}

	if (desc instanceof ECLSDOIA)
	{
		vec = GetSDOIAVec();

		if ((vec != null) && (vec.size() == 1))
			useOIAInhibitStatus = false;
	}

	if (desc instanceof ECLSDString)
	{
		vec = GetSDStrings();
		if ((vec != null) && (vec.size() == 1))
			useText = false;
	}

	if (desc instanceof ECLSDAttrib)
	{
		vec = GetSDAttribs();
		if ((vec != null) && (vec.size() == 1))
			useAttrib = false;
	}

	if (desc instanceof ECLSDCustom)
	{
		vec = GetSDCustom();
		if ((vec != null) && (vec.size() == 1))
			useCustom = false;
	}

	if (desc instanceof ECLSDBlock)
	{
		vec = GetSDBlock();
		if ((vec != null) && (vec.size() == 1))
			useBlockText = false;
	}


	if (desc instanceof ECLSDVarUpdate)
	{
		vec = GetSDVarUpdates();
		if ((vec != null) && (vec.size() == 1))
			useVarUpdates = false;
	}

	if (desc instanceof ECLSDCondition)
	{
		vec = GetSDConditions();
		if ((vec != null) && (vec.size() == 1))
			useCondition = false;
	}

	if (desc instanceof ECLSDChecksum)
	{
		vec = GetSDChecksums();
		if ((vec != null) && (vec.size() == 1))
			useChecksum = false;
	}

	descriptors.removeElement(desc);
}


/**
 * Returns the live list, not a copy; adding to or removing from it directly leaves the kind flags
 * unchanged, and the typed getters go by those flags.
 */
synchronized public Vector GetDescriptors()
{
	return descriptors;
}


/**
 * Adopts the caller's vector as the new list (it is not copied) and rebuilds every flag from its
 * contents.
 */
synchronized public void SetDescriptors(Vector desc)
{
	// for macro.setSD we need to set all these to false...
   useText = false;
   useBlockText = false;
   useAttrib = false;
   useCursor = false;
   // Reset to true like the constructor's default, so after this call the OIA flag stays true even
   // when the new list has no OIA descriptor.
   useOIAInhibitStatus = true;
   useNumFields = false;
   useNumInputFields = false;
   useCustom = false;
   useVarUpdates = false;
   useCondition = false;
   useChecksum = false;

   for (int i=0; i<desc.size(); i++)
   {
      ECLScreenDescriptor sd = (ECLScreenDescriptor)desc.elementAt(i);

      // associate macVars here
      sd.associateWithMacro(macVars);

      // An else-if chain: each descriptor sets the flag of the first kind it matches, checked in
      // this order.
      if (sd instanceof ECLSDCursor)
	 useCursor = true;
      else if (sd instanceof ECLSDString)
	 useText = true;
      else if (sd instanceof ECLSDCustom)
	 useCustom = true;
      else if (sd instanceof ECLSDAttrib)
	 useAttrib = true;
      else if (sd instanceof ECLSDFields)
	 useNumFields = true;
      else if (sd instanceof ECLSDInputFields)
	 useNumInputFields = true;
      else if (sd instanceof ECLSDOIA)
	 useOIAInhibitStatus = true;
      else if (sd instanceof ECLSDBlock)
	 useBlockText = true;
      else if (sd instanceof ECLSDVarUpdate)
	 useVarUpdates = true;
      else if (sd instanceof ECLSDCondition)
	 useCondition = true;
      else if (sd instanceof ECLSDChecksum)
	 useChecksum = true;
   }
   descriptors = desc;
}


//=============================================================
// Routines to get back specific components....
synchronized public ECLSDCursor GetSDCursor()
{
	ECLSDCursor ecsd;
	ecsd = null;

	// Returns the first cursor descriptor in list order; returns null at once when the cursor flag
	// is false, without scanning.
	if (useCursor)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDCursor)
				return (ECLSDCursor)sd;
		}
	}

	return ecsd;
}

/**
 * Matches the descriptor's trimmed host id exactly against the argument, which is not trimmed, so
 * " A" as an argument finds nothing stored as "A".
 */
synchronized public ECLSDCursor GetSDCursor(String hostid)
{
	ECLSDCursor ecsd;
	ecsd = null;

	if (useCursor)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			// perform a cast
			ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);

			if (sd instanceof ECLSDCursor)
				// we need to check hostids
				if (sd.GetHostid().trim().equals(hostid))
					return (ECLSDCursor) sd;
		}
	}

	return ecsd;
}

synchronized public ECLSDFields GetSDFields()
{
	ECLSDFields ecsd;
	ecsd = null;

	if (useNumFields)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDFields)
				return (ECLSDFields)sd;
		}
	}

	return ecsd;
}

synchronized public ECLSDFields GetSDFields(String hostid)
{
	ECLSDFields ecsd;
	ecsd = null;

	if (useNumFields)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			// perform a cast
			ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);

			if (sd instanceof ECLSDFields)
				// we need to check hostids
				if (sd.GetHostid().trim().equals(hostid))
					return (ECLSDFields) sd;
		}
	}

	return ecsd;
}

synchronized public ECLSDInputFields GetSDInputFields()
{
	ECLSDInputFields ecsd;
	ecsd = null;

	if (useNumInputFields)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDInputFields)
				return (ECLSDInputFields)sd;
		}
	}

	return ecsd;
}

synchronized public ECLSDInputFields GetSDInputFields(String hostid)
{
	ECLSDInputFields ecsd;
	ecsd = null;

	if (useNumInputFields)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			// perform a cast
			ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);

			if (sd instanceof ECLSDInputFields)
				// we need to check hostids
				if (sd.GetHostid().trim().equals(hostid))
					return (ECLSDInputFields) sd;
		}
	}

	return ecsd;
}

/**
 * Returns a new vector of matching descriptors on each call, or null when the flag is false;
 * RemoveDescriptor uses the size of this result to decide whether to clear the flag.
 */
synchronized public Vector GetSDCursors()
{
	Vector ecsd;
	ecsd = null;

	if (useCursor)
	{	
		ecsd = new Vector();
		
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);
			
			if (sd instanceof ECLSDCursor)
				ecsd.addElement(sd);
		}
	}

	return ecsd;
}

synchronized public Vector GetSDFieldsVec()
{
	Vector ecsd;
	ecsd = null;

	if (useNumFields)
	{	
		ecsd = new Vector();
		
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);
			
			if (sd instanceof ECLSDFields)
				ecsd.addElement(sd);
		}
	}

	return ecsd;
}

synchronized public Vector GetSDInputFieldsVec()
{
	Vector ecsd;
	ecsd = null;

	if (useNumInputFields)
	{	
		ecsd = new Vector();
		
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);
			
			if (sd instanceof ECLSDInputFields)
				ecsd.addElement(sd);
		}
	}

	return ecsd;
}

/**
 * Returns the first OIA descriptor, which after construction is the default NOTINHIBITED one
 * unless it has been replaced.
 */
synchronized public ECLSDOIA GetSDOIA()
{
	ECLSDOIA ecsd;
	ecsd = null;

	if (useOIAInhibitStatus)
	{
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDOIA)
				return (ECLSDOIA)sd;
		}
	}
	return ecsd;
}
        
/**
 * Used by AddDescriptor to find the OIA descriptor to replace, so this comparison decides what
 * counts as the same host.
 */
synchronized public ECLSDOIA GetSDOIA(String hostid)
{
	ECLSDOIA ecsd;
	ecsd = null;
        
	if (useOIAInhibitStatus)
	{
		for (int i=0; i < descriptors.size(); i++)   
		{	
			// perform a cast
			ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);
                
			if (sd instanceof ECLSDOIA)
				// we need to check hostids
				if (sd.GetHostid().trim().equals(hostid))
					return (ECLSDOIA) sd;
		}
	}
	return ecsd;
}
        
synchronized public Vector GetSDOIAVec()
{
	Vector ecsd;
	ecsd = null;

	if (useOIAInhibitStatus)
	{	
		ecsd = new Vector();
		
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDOIA)
				ecsd.addElement(sd);
		}
	}

	return ecsd;
}

/**
 * Returns a new vector of the attribute descriptors, or null rather than an empty vector when the
 * attribute flag is false.
 */
synchronized public Vector GetSDAttribs()
{
	Vector ecsd;

	if (useAttrib)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDAttrib)
				ecsd.addElement(sd);
		}

		return ecsd;
	}
	else
		return null;
}


synchronized public Vector GetSDStrings()
{
	Vector ecsd;

	if (useText)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDString)
				ecsd.addElement(sd);
		}
		return ecsd;
	}
	else
		return null;
}

synchronized public Vector GetSDVarUpdates()
{
	Vector ecsd;

	if (useVarUpdates)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDVarUpdate)
				ecsd.addElement(sd);
		}
		return ecsd;
	}
	else
		return null;

}

synchronized public Vector GetSDConditions()
{
	Vector ecsd;

	if (useCondition)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDCondition)
				ecsd.addElement(sd);
		}
		return ecsd;
	}
	else
		return null;
}

synchronized public Vector GetSDBlock()
{
	Vector ecsd;

	if (useBlockText)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDBlock)
				ecsd.addElement(sd);
		}
		return ecsd;
	}
	else
		return null;
}


synchronized public Vector GetSDCustom()
{
	Vector ecsd;

	if (useCustom)
	{
		ecsd = new Vector(0);

		for (int i=0; i < descriptors.size(); i++)   
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDCustom)
				ecsd.addElement(sd);
		}
		return ecsd;
	}
	else
		return null;
}

/**
 * Returns the first custom descriptor whose id equals the argument, or null; the argument must not
 * be null while custom descriptors are present, since equals is called on it.
 */
synchronized public ECLSDCustom GetSDCustom(String id)
{
	ECLSDCustom ecs = null;

	if (useCustom)
	{
		Vector customDescriptors = GetSDCustom();
		for (int i=0; i < customDescriptors.size(); i++)   
		{
			ECLSDCustom sd = (ECLSDCustom)customDescriptors.elementAt(i);

			if (id.equals(sd.GetID()))
			{
				ecs = sd;
				break;
			}
		}
	}
	return ecs;
}

synchronized public ECLSDChecksum GetSDChecksum()
{
	ECLSDChecksum ecsd;
	ecsd = null;

	if (useChecksum)
	{
		for (int i=0; i < descriptors.size(); i++)
		{
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);

			if (sd instanceof ECLSDChecksum)
				return (ECLSDChecksum)sd;
		}
	}

	return ecsd;
}

synchronized public Vector GetSDChecksums()
{
	Vector ecsd;
	ecsd = null;

	if (useChecksum)
	{	
		ecsd = new Vector();
		
		for (int i=0; i < descriptors.size(); i++)   
		{	
			ECLScreenDescriptor sd = (ECLScreenDescriptor)descriptors.elementAt(i);
			
			if (sd instanceof ECLSDChecksum)
				ecsd.addElement(sd);
		}
	}

	return ecsd;
}

//============================================================
// Get an Enumerated list of Descriptors

synchronized public Enumeration Descriptors()
{
	// The enumeration is backed by the live list, so changes made while enumerating show through
	// it.
	return descriptors.elements();
}


/**
* Set the name of this section
* @param  name
*         String to name this section
*/
public void SetName(String name)
{
	this.name = name;
}

/**
* Returns the name that was assigned this section
* @return String  the assigned name for this section
*/
public String GetName()
{
	return name;
}

public void SetTransient(boolean trans)
{
  // Replaces any expression with a literal value, so later variable rebinding leaves it unchanged.
  mTransient = new MacroValueBoolean(trans);
}

/**
 * Flag 3 makes createEvaluable produce a boolean evaluable; empty text gives an empty string
 * value.
 */
public void SetTransient(String trans)
{
  // 3 selects a boolean value
  mTransient = createEvaluable(trans, 3);
}

public void SetTransient(MacroEvaluableIntf trans)
{
  mTransient = trans;
}

public boolean IsTransient( )
{
	// Evaluated on each call, so with an expression the result follows the current variable
	// values.
	return mTransient.toBoolean();
}

public String IsTransientRaw( )
{
	// The unevaluated text; associateAttributes passes it back through SetTransient(String) to
	// parse it again against new variables.
	return mTransient.toRawString();
}

// this we will keep a separate parameter for the match results
public boolean IsMatch()
{
   // Holds the last match result set by SetMatch; nothing in this class computes it.
   return match;
}

public void SetMatch(boolean match)
{
   this.match = match;
}

public void SetActive(boolean active)
{
   this.active = active;
}

public boolean IsActive()
{
	return active;
}

/**
 * Text with an x is read as hexadecimal after the x, otherwise as decimal: "0x1F" gives 31 and
 * "31" also gives 31; a bad number throws NumberFormatException.
 */
public static char StringToAttrib(String attrib)
{
	int col_slot;

	col_slot = attrib.indexOf("x");
	if (col_slot == -1)
		return (char)Integer.parseInt(attrib);
	else
		return(char)Integer.parseInt((attrib.substring(col_slot+1, attrib.length())), 16);
}

/**
 * Writes lowercase hexadecimal with a 0x prefix, so 31 gives "0x1f", which StringToAttrib reads
 * back as 31.
 */
public static String AttribToString(char attrib)
{
	String attrString = "0x" + Integer.toHexString((int)attrib);

	return attrString;
}

/**
 * Maps plane names to the bit values 1, 2, 4, 8, 16 and 32; any other name, including lowercase
 * spellings, gives -1.
 */
public static int StringToPlane(String plane)
{
	int plane_slot = -1;

	if (plane.equals("TEXT_PLANE"))
		plane_slot = 1;
	else if (plane.equals("FIELD_PLANE"))
		plane_slot = 16;
	else if ( plane.equals("EXFIELD_PLANE") )
		plane_slot = 32;
	else if (plane.equals("COLOR_PLANE"))
		plane_slot = 2;
	else if (plane.equals("DBCS_PLANE"))
		plane_slot = 4;
	else if (plane.equals("GRID_PLANE"))
		plane_slot = 8;

	return plane_slot;
}

/**
 * Inverse of StringToPlane; any value outside the six known bits, including combined bits such as
 * 3, gives an empty string.
 */
public static String PlaneToString(int plane)
{
	String plane_name = new String("");

	if (plane == 1)
		plane_name = "TEXT_PLANE";
	else if (plane == 16)
		plane_name = "FIELD_PLANE";
	else if ( plane == 32 )
		plane_name = "EXFIELD_PLANE";
	else if (plane == 2)
		plane_name = "COLOR_PLANE";
	else if (plane == 4)
		plane_name = "DBCS_PLANE";
	else if (plane == 8)
		plane_name = "GRID_PLANE";

	return plane_name;
}

/**
 * Dispatches one command line by the text before the first space or parenthesis, e.g.
 * "AddCursorPos(5, 10)" yields the token AddCursorPos; unknown commands throw
 * NoSuchElementException and bad numbers throw NumberFormatException.
 */
synchronized public void CallFromString(String doc) throws  NoSuchElementException, NumberFormatException
{
	StringTokenizer st = new StringTokenizer(doc, " (");

	String token = st.nextToken();
	// AddStringInRect is tested before AddString because a token containing AddStringInRect also
	// contains AddString.
	if (token.indexOf("AddCursorPos") != -1)	
		callAddCursorPos(st);
	else if (token.indexOf("AddOIAInhibitStatus") != -1)	
		callAddOIAInhibitStatus(st);
	else if (token.indexOf("Clear") != -1)
		callClear();
	else if (token.indexOf("AddNumFields") != -1)
		callAddNumFields(st);
	else if (token.indexOf("AddNumInputFields") != -1)
		callAddNumInputFields(st);
	else if (token.indexOf("AddAttrib") != -1)	
		callAddAttrib(st);
	else if (token.indexOf("AddStringInRect") != -1)
		callAddStringInRect(st, doc);
	else if (token.indexOf("AddString") != -1)
		callAddString(st, doc);
	else
		throw new NoSuchElementException();
}

private void callAddCursorPos(StringTokenizer st) throws NoSuchElementException, NumberFormatException
{
	// The explicit delimiters change the tokenizer for all later reads: "(5, 10)" gives "5" and
	// then "10".
	Integer row = Integer.valueOf(getNextParm(st, " (,"));
	Integer col = Integer.valueOf(getNextParm(st, " ,);"));
	AddCursorPos(row.intValue(), col.intValue());
}

private void callAddOIAInhibitStatus(StringTokenizer st) throws NoSuchElementException, NumberFormatException
{
	// The closing parenthesis and semicolon are delimiters, so "AddOIAInhibitStatus(DONTCARE);"
	// yields DONTCARE.
	String parm= getNextParm(st, " ();");

	// NOTINHIBITED is found as a substring, while DONTCARE must match exactly; anything else
	// throws NoSuchElementException.
	if (parm.indexOf("NOTINHIBITED") != -1)
	{
		AddOIAInhibitStatus(NOTINHIBITED);
		return;
	}
	else if (parm.equals("DONTCARE"))
	{
		AddOIAInhibitStatus(DONTCARE);
		return;
	}
	throw new NoSuchElementException();
}

private void callClear()
{
	Clear();
}

private void callAddNumFields(StringTokenizer st) throws NoSuchElementException, NumberFormatException
{
	AddNumFields(Integer.valueOf(getNextParm(st, " ();")).intValue());
}

private void callAddNumInputFields(StringTokenizer st) throws NoSuchElementException, NumberFormatException
{
	AddNumInputFields(Integer.valueOf(getNextParm(st, " ();")).intValue());
}

private void callAddAttrib(StringTokenizer st) throws NoSuchElementException, NumberFormatException
{
	// Switching delimiters here also makes later plain getNextParm calls split on these
	// characters; "AddAttrib(0x1F, 3, 4, TEXT_PLANE);" gives attribute 31, row 3, column 4 and
	// plane 1.
	char attr = StringToAttrib(getNextParm(st, " (,);"));
	int row = Integer.valueOf(getNextParm(st)).intValue();
	int col = Integer.valueOf(getNextParm(st)).intValue();
	int plane = StringToPlane(getNextParm(st));
	AddAttrib(attr, row, col, plane);
}

private void callAddString(StringTokenizer st, String doc) throws NoSuchElementException, NumberFormatException
{
	// The text between the first and last double quote is the string, so quotes inside it are kept
	// as written.
	int strStart	= doc.indexOf("\"");
	int strEnd 	 	= doc.lastIndexOf("\"");
	String string 	= doc.substring(strStart + 1, strEnd);
	// Skips the closing quote and the one character after it, which is expected to be the comma;
	// what is left is split again on its own.
	String params 	= doc.substring(strEnd + 2, doc.length());
	st = new StringTokenizer(params, " ,);");
	int count 		= st.countTokens();
	Integer row		= null;
	Integer col		= null;
	boolean caseSense;

	// The number of remaining tokens picks the overload: "AddString(\"Ready\")" has 0 and searches
	// the whole screen, while "AddString(\"Ready\", 2, 5, false)" has 3 and is case insensitive.
	if (count == 0)
		AddString(string);
	else if (count == 1)
	{
		row = Integer.valueOf(getNextParm(st));
		col = Integer.valueOf(getNextParm(st));
		AddString(string,row.intValue(), col.intValue());
	}
	else if (count == 2)
	{
		row = Integer.valueOf(getNextParm(st));
		col = Integer.valueOf(getNextParm(st));
		AddString(string, row.intValue(), col.intValue(), true);
	}
	else if (count == 3)
	{
		row = Integer.valueOf(getNextParm(st));
		col = Integer.valueOf(getNextParm(st));
		// Boolean parses "true" in any case as true and any other text as false.
		caseSense = new Boolean(getNextParm(st)).booleanValue();
		AddString(string, row.intValue(), col.intValue(), caseSense);
	}
	else
		throw new NoSuchElementException();
}

private void callAddStringInRect(StringTokenizer st, String doc) throws NoSuchElementException, NumberFormatException
{
	int strStart	= doc.indexOf("\"");
	int strEnd 	 	= doc.lastIndexOf("\"");
	String string 	= doc.substring(strStart + 1, strEnd);
	String params 	= doc.substring(strEnd + 2, doc.length());
	st = new StringTokenizer(params, " ,);");
	int count 		= st.countTokens();
	Integer s_row	= null;
	Integer s_col	= null;
	Integer e_row	= null;
	Integer e_col	= null;
	boolean caseSense;

	// All four coordinates are read before the count is checked, so "AddStringInRect(\"Menu\", 1,
	// 1, 5, 80)" has count 4 and adds a case sensitive search.
	s_row = Integer.valueOf(getNextParm(st));
	s_col = Integer.valueOf(getNextParm(st));
	e_row = Integer.valueOf(getNextParm(st));
	e_col = Integer.valueOf(getNextParm(st));

	if (count == 4)
		AddStringInRect(string, s_row.intValue(), s_col.intValue(), e_row.intValue(), e_col.intValue());
	else if (count == 5)
	{
		// With five tokens the fifth is the case flag; counts other than 4 or 5 throw
		// NoSuchElementException.
		caseSense = new Boolean(getNextParm(st)).booleanValue();
		AddStringInRect(string, s_row.intValue(), s_col.intValue(), e_row.intValue(), e_col.intValue(), caseSense);
	}
	else
		throw new NoSuchElementException();
}

// Macro comments...
public void SetStartComments(MacroComments comments)
{
	startComments = comments;
}

public void SetEndComments(MacroComments comments)
{
	endComments = comments;
}

public boolean HasStartComments()
{
	// Start comments can only be set whole, through SetStartComments.
	return (startComments != null);
}

public boolean HasEndComments()
{
	return (endComments != null);
}

/**
  This appends comments to the end so they get
  formatted with the rest of the description.
*/
public void AddEndComments(MacroComments comments)
{
	// The first call keeps the given object itself; later calls copy into it through addComments.
	if ( endComments == null )
		endComments = comments;
	else
		endComments.addComments(comments);

}

public String FormatStartComments(int indent, String eol)
{
	// Returns an empty string when no comments exist, so callers can concatenate without checking.
	return startComments==null ? "" : startComments.format(indent,eol);
}

public String FormatEndComments(int indent, String eol)
{
	return endComments==null ? "" : endComments.format(indent,eol);
}


/**
  Copies this description, sharing the macro variables and cloning
  each descriptor.
 */
public Object clone()
{
  // The macro context is shared, not copied: the copy uses the same macVars, chained variables,
  // smart variables and transient evaluable as this object.
  ECLScreenDesc retS = base_clone();

  retS.mTransient = mTransient;

  retS.macVars = macVars;
  retS.chainedVars = chainedVars;
  retS.smartVars = smartVars;
  
  // clone the descriptors...
  Vector sdVec = new Vector(0);
  int sz = descriptors.size();
  for (int i=0; i< sz; i++)
  {
    ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);
	// Each descriptor is cloned with its own type's clone; null entries, and entries of a kind not
	// listed here, are left out of the copy.
	if (sd != null)
	{
      if (sd instanceof ECLSDString)
        sdVec.addElement(((ECLSDString) sd).clone());
	  else if (sd instanceof ECLSDBlock)
        sdVec.addElement(((ECLSDBlock) sd).clone());
      else if (sd instanceof ECLSDCursor)
        sdVec.addElement(((ECLSDCursor) sd).clone());
      else if (sd instanceof ECLSDAttrib)
        sdVec.addElement(((ECLSDAttrib) sd).clone());
      else if (sd instanceof ECLSDFields)
        sdVec.addElement(((ECLSDFields) sd).clone());
      else if (sd instanceof ECLSDInputFields)
        sdVec.addElement(((ECLSDInputFields) sd).clone());
      else if (sd instanceof ECLSDOIA)
      	  sdVec.addElement(((ECLSDOIA) sd).clone());
	  else if (sd instanceof ECLSDCustom)
        sdVec.addElement(((ECLSDCustom) sd).clone());
      else if (sd instanceof ECLSDVarUpdate)
        sdVec.addElement(((ECLSDVarUpdate) sd).clone());
      else if (sd instanceof ECLSDCondition)
        sdVec.addElement(((ECLSDCondition) sd).clone());
      else if (sd instanceof ECLSDChecksum)
        sdVec.addElement(((ECLSDChecksum) sd).clone());
    }
  }
  // SetDescriptors rebuilds the flags from the cloned list and binds each clone to the shared
  // macVars; it also replaces the default OIA that base_clone's constructor created.
  retS.SetDescriptors(sdVec);
  
  return retS;
}

/**
	Copies this description, binding the copy and its descriptors
	to the given macro variables.
*/
public Object mClone(MacroVariables mvs, java.util.Vector vars)
{
  // Unlike clone, the copy and every descriptor are rebound to the given variables, and smartVars
  // starts empty so only smart variables produced while cloning the transient end up in it.
  ECLScreenDesc retS = base_clone();
  retS.macVars = mvs;
  retS.chainedVars = vars;
  retS.smartVars = new java.util.Vector();
  // clone
  retS.mTransient = (MacroEvaluableIntf) mTransient.mClone(mvs, vars, retS.smartVars);

  // clone the descriptors...
  Vector sdVec = new Vector(0);
  int sz = descriptors.size();
  for (int i=0; i< sz; i++)
  {
    ECLScreenDescriptor sd = (ECLScreenDescriptor) descriptors.elementAt(i);
	if (sd != null)
	{
      if (sd instanceof ECLSDString)
        sdVec.addElement((ECLSDString) ((ECLSDString) sd).mClone(mvs, vars));
	  else if (sd instanceof ECLSDBlock)
        sdVec.addElement((ECLSDBlock) ((ECLSDBlock) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDCursor)
        sdVec.addElement((ECLSDCursor) ((ECLSDCursor) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDAttrib)
        sdVec.addElement((ECLSDAttrib) ((ECLSDAttrib) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDFields)
        sdVec.addElement((ECLSDFields) ((ECLSDFields) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDInputFields)
        sdVec.addElement((ECLSDInputFields) ((ECLSDInputFields) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDOIA)
      	  sdVec.addElement((ECLSDOIA) ((ECLSDOIA) sd).mClone(mvs, vars));
	  else if (sd instanceof ECLSDCustom)
        sdVec.addElement((ECLSDCustom) ((ECLSDCustom) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDVarUpdate)
        sdVec.addElement((ECLSDVarUpdate) ((ECLSDVarUpdate) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDCondition)
        sdVec.addElement((ECLSDCondition) ((ECLSDCondition) sd).mClone(mvs, vars));
      else if (sd instanceof ECLSDChecksum)
        sdVec.addElement((ECLSDChecksum) ((ECLSDChecksum) sd).mClone(mvs, vars));
     }
  }
  retS.SetDescriptors(sdVec);
  return retS;
}

/**
 This copies the attributes of the description itself, without its descriptors.
*/
private ECLScreenDesc  base_clone()
{
  // Built with the default constructor, so the copy starts with one default OIA descriptor; both
  // callers then replace the list through SetDescriptors.
  ECLScreenDesc retS = new ECLScreenDesc();

  // simple types
  retS.className = className;
  retS.useText = useText;
  retS.useBlockText = useBlockText;
  retS.useAttrib = useAttrib;
  retS.useCursor = useCursor;
  retS.useOIAInhibitStatus = useOIAInhibitStatus;
  retS.useNumFields = useNumFields;
  retS.useNumInputFields = useNumInputFields;
  retS.useCustom = useCustom;
  retS.useChecksum = useChecksum;
  
  retS.active = active;
  retS.match = match;
  retS.name = name;
  retS.mLC = mLC;
  
  retS.matchVisual = matchVisual;
  
  // The parser object is shared between the original and the copy, not duplicated.
  retS.docParser = this.docParser;

  // clone a clause
  if (clause != null)
  {
	  // The clause is cloned so changes to the copy's logic leave the original unchanged; uselogic
	  // and biggestID are copied with it.
	  retS.clause = (Clause) clause.clone();
  }
  else
	  retS.clause = null;
  retS.uselogic = uselogic;
  retS.biggestID = biggestID;
  // comments
   if (startComments != null)
  	   retS.startComments = (MacroComments) startComments.clone();
   if (endComments != null)
   	   retS.endComments = (MacroComments) endComments.clone();
   
   // The copy starts without the hashtable held in mHT.
   retS.mHT = null;

  return retS;
}



/**
 * Uses the tokenizer's current delimiters, which an earlier getNextParm(st, delim) call may have
 * changed.
 */
protected String getNextParm(StringTokenizer st)
{
	return st.nextToken().trim();
}

protected String getNextParm(StringTokenizer st, String delim)
{
	// StringTokenizer keeps the new delimiters for later nextToken calls, not just for this one.
	return st.nextToken(delim).trim();
}


/**
 * Counts distinct host ids, treating descriptors that are not multi-session ones, and those with
 * an empty host id, as one unnamed group under the key "".
 */
protected int getMultiHostidNum(String cmpHostID)
{
	int hmSize = 0;

	Hashtable ht;
   
   	int unnamed = 0;
   	boolean match = false;
    
    if (descriptors == null || descriptors.isEmpty())
    	return hmSize;// 0
    
   	// find all the different hostids we have	
	ht = new Hashtable(descriptors.size());

	String hostid = "";
	ECLScreenDescriptor ed;
	
	for (int i = 0; i<descriptors.size();i++)
    {
      ed = (ECLScreenDescriptor)descriptors.elementAt(i);
      
      if (ed.IsMultiSessionDescriptor())
      {
      	hostid = ed.GetHostid();
      	
      	// Host ids are stored as keys case-sensitively, but the match with cmpHostID ignores case.
      	if (hostid.equals(""))
      		unnamed = 1;
      	else if (hostid.equalsIgnoreCase(cmpHostID))
      	 	match = true;
	    
	    ht.put( hostid, hostid );
      }
      else
      {
      	unnamed = 1;
      	ht.put("", "");
      }
	}

	// substract 1 for unnamed section if
	// there was a named host
   	hmSize = ht.size();
	// The unnamed group is not counted when cmpHostID matches a named host: hosts "", "A" and "B"
	// with cmpHostID "a" give 3 keys minus 1, so 2.
	if (unnamed == 1 && match == true)
		hmSize--;

    return hmSize;
}

/**
 * Returns the same host id keys as getMultiHostidNum, with "" for unnamed or single-session
 * descriptors, without any subtraction.
 */
public java.util.Hashtable getMultiHostids()
{
    Hashtable ht = new Hashtable(descriptors.size());

    if (descriptors == null || descriptors.isEmpty())
    	return ht;// 0

   	// find all the different hostids we have	
	ht = new Hashtable(descriptors.size());

	String hostid = "";
	ECLScreenDescriptor ed;
	
	for (int i = 0; i<descriptors.size();i++)
    {
      ed = (ECLScreenDescriptor)descriptors.elementAt(i);
      
      if (ed.IsMultiSessionDescriptor())
      {
      	hostid = ed.GetHostid();
	    ht.put( hostid, hostid );
      }
      else
      	ht.put("", "");
	}
	
	return ht;
}

// Parses the older line-based command format.
protected void parseHOD3(String doc)
{
	StringTokenizer st;
	String line;

	// One command per line; both CR and LF count as separators, so blank lines are skipped.
	st = new StringTokenizer(doc, "\n\r");

	while (st.hasMoreTokens())
	{
	line = st.nextToken();
	try  {
	// A bad line is reported with a stack trace and skipped, and parsing goes on with the next
	// line, so earlier and later commands still apply.
	CallFromString(line);
		}
	 catch (Exception e )  {
		e.printStackTrace();
	}
	}
}

/**
 * Any exception from parsing is printed and swallowed, leaving the descriptors that were added
 * before the failure in place.
 */
protected void parseHOD4(String doc)
{
 	try {
	 	docParser.parse(doc);
 	}		
	catch (Exception e )
	{		 		
		e.printStackTrace();
	}
}


/*
  Sets the logic clause for this screen section.

  @param1  the valid clause for this descriptor
  @ret	   returns BADSTRING or BADID if the clause results are bad,
  		   else the method returns SUCCESS (USELOGIC_SUCCESS)
*/

public int setUseLogic(String str)
{

	// A null string clears the logic and returns USELOGIC_SUCCESS.
	int retcode = USELOGIC_SUCCESS;

	if (str == null)
	    // clear the logic
	    setClause(null, -1);

	else
	    // we need to set the logic
	    try {

		ClauseParser cp = ClauseParser.getClauseParser();

		Clause[] clause_array = new Clause[1];
		int[] reco_array = new int[1];

		// The parser fills both one-element arrays: the parsed clause and the highest descriptor
		// id it refers to.
		cp.setClause(str, clause_array, reco_array);
	
		// update the largest ID
		int biggestID = reco_array[0];
		// we have an associated clause
		Clause theClause = clause_array[0];
	
		// check if the biggest ID is > than the number of ids
		if (descriptors.size() < biggestID)
			retcode = USELOGIC_BADID;
		else
			setClause(theClause, biggestID);
    }
    catch (ParseException e) {
	 // On either parse failure the current clause is left unchanged.
	 retcode = USELOGIC_BADSTRING;
    }catch (TokenMgrError e) {
	 retcode = USELOGIC_BADID;
    }

    return retcode;
}

/**
	This routine sets up the logic fields.

	A null clause removes the logic.
*/
public void setClause(Clause clause, int biggestID)
{
	// A null clause turns logic off and forces biggestID to -1 whatever value was passed.
	this.clause = clause;
	this.uselogic = clause != null;
	if (clause == null)
    	this.biggestID = -1;
    else
    	this.biggestID = biggestID;
}


public Clause getClause()
{
	return clause;
}

public int getBiggestID()
{
	return biggestID;
}

public boolean useLogic()
{
	return uselogic;
}



/**
 * Inner class, so it reads and writes the enclosing description's clause, biggestID, uselogic, mLC
 * and descriptor list, and adds descriptors through the outer AddDescriptor.
 */
class XmlDocParser extends B2BNanoParserBase
{
	/**
	 * True between the start and end of a block element, while nested string elements are gathered
	 * as block lines rather than as string descriptors.
	 */
	boolean mInBlock = false;
	Vector blockStrings = null;
	ECLSDBlock block = null;

	// set once the description element has been seen
	boolean parsing = false;


	protected void warning(String message)
	{
		System.out.println( "#### Warning:  " + message);
		Thread.dumpStack();
	}

	protected void error(String message)
	{
		// Records the parser's current line in the enclosing description before printing the
		// message.
		ECLScreenDesc.this.mLC = this.getLineNumber();
		System.out.println( "#### Error:  " + message);
		Thread.dumpStack();
	}

	protected void fatalError(String message)
	{
		ECLScreenDesc.this.mLC = this.getLineNumber();
		System.out.println( "#### Fatal Error:  " + message);
		Thread.dumpStack();
	}



	public void parse(String doc)
	{
		// Reset on each parse, so a reused parser again ignores elements until it reaches a
		// description element.
		parsing = false;
		super.parse(doc);
	}


	public void startElement(String name, Hashtable names)
	{
		// Matched without regard to case, and the flag stays set for the rest of this parse.
		if (name.equalsIgnoreCase("description"))
			parsing = true;

		//Handle the Hashtable
		String strval;
		// check to see if we have to perform uselogic
		if ((strval = (String)names.get("uselogic")) != null)
		{
		   try {

			ClauseParser cp = ClauseParser.getClauseParser();
	
			Clause[] clause_array = new Clause[1];
			int[] reco_array = new int[1];

			cp.setClause(strval, clause_array, reco_array);
		
			// update the largest ID
			biggestID = reco_array[0];
			// we have an associated clause
			clause = clause_array[0];
		   }
		   catch (ParseException e) {
		    	 biggestID = -1;
		    	 clause = null;
		   }catch (TokenMgrError e) {
		    	 biggestID = -1;
		    	 clause = null;
		   }
	    }
	    
	    if ((strval = (String)names.get("matchvisual")) != null)
		{
			boolean match = new Boolean(strval).booleanValue();
			
			// Only a true value is applied, so matchvisual="false" leaves the current setting
			// unchanged.
			if (match)
				setMatchVisual(match);
			
		}
	   
	   if (parsing)
	   {
		   ECLScreenDescriptor sd = null;

	   
		 	if (mInBlock)
		 	{
				// Inside a block, only string elements count, and each becomes a block line; any
				// other element is ignored until the block ends.
				if (name.equalsIgnoreCase("string"))
				{
					ECLSDBlockString bs = new ECLSDBlockString();
					bs.Create(names);
					blockStrings.addElement(bs);
				}
		 	}
			else
			{
				if (name.equalsIgnoreCase("attrib"))
					sd = new ECLSDAttrib();
				else
				if (name.equalsIgnoreCase("oia"))
					sd = new ECLSDOIA();
				else
				if (name.equalsIgnoreCase("string"))	
					sd = new ECLSDString();
				else
				if (name.equalsIgnoreCase("block"))
				{
					// The block descriptor is added to the list at once and its strings are filled
					// in at the block's end tag, so it keeps its position among the other
					// descriptors.
					block = new ECLSDBlock();
					sd = block;
					blockStrings = new Vector();
					mInBlock = true;
				}
				else
				if (name.equalsIgnoreCase("customreco"))
					sd = new ECLSDCustom();
				else
				if (name.equalsIgnoreCase("cursor"))
					sd = new ECLSDCursor();
				else
				if (name.equalsIgnoreCase("numfields"))
					sd = new ECLSDFields();
				else
				if (name.equalsIgnoreCase("numinputfields"))
					sd = new ECLSDInputFields();
				else
				if (name.equalsIgnoreCase("checksum"))
					sd = new ECLSDChecksum();
	
				// Unknown element names leave sd null and are skipped; each known one reads its
				// attributes through Create and is then added through AddDescriptor.
				if (sd != null)
				{
					sd.Create(names);
					AddDescriptor(sd);
				}
			}
		}	
	}
  
	protected void endElement(String name)
	{
		if (name.equalsIgnoreCase("block"))
		{
			// The collected lines are copied into an array in document order and set on the block
			// that was added at the start tag.
			String[] strings = new String[blockStrings.size()];
			for (int i=0; i<blockStrings.size(); i++)
				strings[i] = ((ECLSDBlockString)blockStrings.elementAt(i)).GetString();
			block.SetStrings(strings);
			mInBlock = false;
			block = null;
			blockStrings = null;
		}
		else if (name.equals("description"))
		{
			// check if we have a logic descriptor that
			// should be ignored.
			if (biggestID > 0 && clause != null)
			{
		   		// check if the biggest ID is > than the number of ids
				if (descriptors.size() < biggestID)
				{
		    	 	biggestID = -1;
		    	 	clause = null;
		    	 	uselogic = false;
		   		}
		   		else // we'll use it
					uselogic = true;
			}
		    else // we'll ignore it
			{
		    	 // A clause with no positive id, or one that failed to parse, is discarded and
		    	 // logic is turned off.
		    	 biggestID = -1;
		    	 clause = null;
		    	 uselogic = false;
			}
		}
	}
}

}// end class
