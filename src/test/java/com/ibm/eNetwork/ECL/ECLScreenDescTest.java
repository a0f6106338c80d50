/*
 * Checks ECLScreenDesc in four ways. A description's toString text, fed back to the string
 * constructor, gives the same text and descriptors. Line commands build what the Add methods
 * build. setUseLogic answers with its codes and keeps the last good clause. Once a macro's
 * variables are set, $name$ values are looked up through them on each read, while toString keeps
 * the name.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlock;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;

import org.junit.jupiter.api.Test;

class ECLScreenDescTest {

  // the variables of a macro, as the macro holds them (MacroVariables itself has no setter)
  static class Vars extends MacroVariables {
    /**
     * Puts straight into the inherited vars map and replaces any earlier value of the name, so a
     * later set is what the next read of a descriptor returns.
     */
    void set(String name, String value) {
      vars.put(name, new MacroValueString(value));
    }
  }

  /**
   * Adds one descriptor of each kind, with quotes and markup characters in the block, then
   * rebuilds from the text. Equal text alone would not prove that the fields were parsed, so the
   * asserts after it read them back one by one.
   */
  @Test
  void descriptionBuiltInCodeSurvivesItsXml() {
    ECLScreenDesc desc = new ECLScreenDesc();
    desc.AddString("LOGON", 1, 2);
    desc.AddStringInRect("ready", 1, 1, -1, -1, false);
    desc.AddBlock(new String[] {"a<b", "c&\"d"}, 3, 4);
    desc.AddCursorPos(5, 6, true);
    desc.AddNumFields(7);
    desc.AddNumInputFields(2);
    // Plane 16 is the value that FIELD_PLANE gives in the line-command test below.
    desc.AddAttrib((char)0xe8, 2, 3, 16);
    desc.AddOIAInhibitStatus(ECLScreenDesc.DONTCARE);
    // The clause may name IDs 1 to 3 here: the OIA descriptor every description starts with, the
    // string and the rectangle string.
    assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, desc.setUseLogic("1 and (2 or not 3)"));

    String text = desc.toString();
    ECLScreenDesc back = new ECLScreenDesc(text);

    assertEquals(text, back.toString());
    assertEquals(desc.Size(), back.Size());
    assertEquals("1 and (2 or not 3)", back.getClause().toString());
    assertEquals(ECLScreenDesc.DONTCARE, back.GetSDOIA().GetOIAType());
    ECLSDBlock block = (ECLSDBlock)back.GetSDBlock().elementAt(0);
    assertArrayEquals(new String[] {"a<b", "c&\"d"}, block.GetStrings());
    ECLSDString at = (ECLSDString)back.GetSDStrings().elementAt(0);
    // It was added with AddString at row 1, column 2, so its type is AT_POSITION, not the
    // rectangle type of the second string.
    assertEquals(ECLSDString.AT_POSITION, at.GetStringType());
    assertEquals(2, at.GetSCol());
    assertTrue(back.GetSDCursor().IsOptional());
  }

  @Test
  void lineCommandsReadIntoTheSameDescriptors() {
    // Each line names one Add call, and constants such as FIELD_PLANE and DONTCARE are given by
    // name. The 0x20 is read as hex, which the equal toString texts prove.
    ECLScreenDesc desc = new ECLScreenDesc(
        "AddString(\"HELLO\",2,3)\nAddStringInRect(\"x y\",1,1,-1,-1,false)\n"
        + "AddCursorPos(4,5)\nAddNumFields(6)\nAddAttrib(0x20,1,1,FIELD_PLANE)\nAddOIAInhibitStatus(DONTCARE)\n");

    ECLScreenDesc built = new ECLScreenDesc();
    built.AddString("HELLO", 2, 3);
    built.AddStringInRect("x y", 1, 1, -1, -1, false);
    built.AddCursorPos(4, 5);
    built.AddNumFields(6);
    built.AddAttrib((char)0x20, 1, 1, 16);
    built.AddOIAInhibitStatus(ECLScreenDesc.DONTCARE);

    assertEquals(built.toString(), desc.toString());
  }

  @Test
  void useLogicAnswersItsCodes() {
    ECLScreenDesc desc = new ECLScreenDesc();
    desc.AddString("A", 1, 1);
    desc.AddString("B", 2, 1);

    assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, desc.setUseLogic("not (1 || 2) or 3"));
    assertTrue(desc.useLogic());
    // The OIA descriptor plus the two strings make 3, which is why "3" was accepted in the clause
    // above.
    assertEquals(3, desc.getBiggestID());

    assertEquals(ECLScreenDesc.USELOGIC_BADSTRING, desc.setUseLogic("1 and"));
    assertEquals(ECLScreenDesc.USELOGIC_BADSTRING, desc.setUseLogic("(1 or 2"));
    // 4 is past the biggest ID, "x" is not a number and 0 is below the first ID, and each gives
    // BADID rather than BADSTRING.
    assertEquals(ECLScreenDesc.USELOGIC_BADID, desc.setUseLogic("1 or 4"));
    assertEquals(ECLScreenDesc.USELOGIC_BADID, desc.setUseLogic("1 or x"));
    assertEquals(ECLScreenDesc.USELOGIC_BADID, desc.setUseLogic("0"));
    // a bad clause leaves the last good one
    assertEquals("not (1 or 2) or 3", desc.getClause().toString());

    // A null clause turns the logic off and still counts as success.
    assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, desc.setUseLogic(null));
    assertFalse(desc.useLogic());
  }

  @Test
  void valuesNameMacroVariablesOnlyWhenTheMacroHasThem() {
    ECLScreenDesc plain = new ECLScreenDesc();
    // With no variables set, the dollar signs and quotes are kept as plain text.
    plain.AddString("$user$ 'x'", 1, 1);
    assertEquals("$user$ 'x'", ((ECLSDString)plain.Get(1)).GetString());

    Vars vars = new Vars();
    vars.set("user", "bob");
    ECLScreenDesc desc = new ECLScreenDesc();
    desc.setVariables(vars);
    desc.AddString("$user$", 1, 1);
    // Inside quotes a doubled quote reads as one, so this gives it's.
    desc.AddString("'it''s'", 2, 1);
    desc.AddOIAInhibitStatus("$state$", "false");
    ECLSDString user = (ECLSDString)desc.GetSDStrings().elementAt(0);

    assertEquals("bob", user.GetString());
    vars.set("user", "ann");
    // The new value shows through the descriptor made earlier, so the value is looked up on each
    // read.
    assertEquals("ann", user.GetString());
    assertEquals("it's", ((ECLSDString)desc.GetSDStrings().elementAt(1)).GetString());
    vars.set("state", "DONTCARE");
    assertEquals(ECLSDOIA.DONTCARE, desc.GetSDOIA().GetOIAType());
    // The text form keeps the variable reference, not the value it had when it was read.
    assertTrue(desc.toString().indexOf("value=\"$user$\"") != -1);
  }
}
