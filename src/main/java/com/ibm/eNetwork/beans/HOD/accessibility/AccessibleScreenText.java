/*
 * Sets the accessible name of the terminal text component from the host field under the cursor,
 * when the accessibility property is on and a presentation space exists. A protected field
 * contributes its own text; a display field contributes the cursor row's text left of the field
 * plus the field text; any other field contributes only that leading row text. The event variant
 * does the same for events of type 1, and only when the field count differs from the last count it
 * recorded. If the field lookup throws, the name is left unchanged.
 */
package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class AccessibleScreenText
extends ScreenText
implements Accessible
{
    private ECLFieldList fldList = null;
    private ECLField fld         = null;

    /**
     * Field count seen at the last name update; starting at 0 means the first event with a
     * non-empty field list always updates.
     */
    private int fldCount = 0;

    public AccessibleScreenText(Screen s, Component c)
    {
        super(s, c);
    }

    public AccessibleScreenText(Screen s, Component c, ColorRemapModel crm,
                                BlinkRemapModel brm)
    {
        super(s, c, crm, brm);
    }

    public AccessibleScreenText(Screen s, Component c,
                                int numberOfCols, int numberOfRows)
    {
        super(s, c, numberOfCols, numberOfRows);
    }

    public void doAccessible()
    {
        if ( BaseEnvironment.getIsAccessibleProperty() == true &&
             ps != null )
        {
            AccessibleContext ac = this.getAccessibleContext();
            int index = ps.GetCursorPos();
            int row = ps.GetCursorRow();
            int col = ps.GetCursorCol();
            String str = ps.getString();

            // The field list is read fresh on every call, and a failed lookup leaves the previous
            // accessible name in place.
            try {
                fldList = ps.GetFieldList();
                fld = fldList.FindField(index);
            }
            catch (Exception e) {
                return;
            }

            if ( fld.IsProtected() ) {
                ac.setAccessibleName(fld.getString());
            }
            else if ( fld.IsDisplay() ) {
                /*
                 * If text starts in col 1 then use only the Field text.
                 */
                ac.setAccessibleName
                    ( str.substring((row-1) * ps.GetSizeCols(),
                                    ((row-1) * ps.GetSizeCols()) +
                                    (fld.GetStartCol()-1))
                      + fld.getString() );
            }
            else {
                ac.setAccessibleName
                    ( str.substring((row-1) * ps.GetSizeCols(),
                                    ((row-1) * ps.GetSizeCols()) +
                                    (fld.GetStartCol()-1)) );
            }
        }
    }

    public void doAccessible(PSEvent psEvent)
    {
        if ( BaseEnvironment.getIsAccessibleProperty() == true &&
             ps != null )
        {
            if ( psEvent.type == 1 ) {
                AccessibleContext ac = this.getAccessibleContext();
                int index = ps.GetCursorPos();
                int row = ps.GetCursorRow();
                int col = ps.GetCursorCol();
                String str = ps.getString();

                try {
                    fldList = ps.GetFieldList();
                    fld = fldList.FindField(index);
                }
                catch (Exception e) {
                    return;
                }

                // Comparing field counts limits name changes to screens whose field layout
                // changed, not to every event.
                if ( fldCount != fldList.GetFieldCount() ) {
                    if ( fld.IsProtected() ) {
                        ac.setAccessibleName(fld.getString());
                    }
                    else if ( fld.IsDisplay() ) {
                        /*
                         * If text starts in col 1 then use only the Field
                         * text.
                         */

                        ac.setAccessibleName
                            (str.substring((row-1) * ps.GetSizeCols(),
                                           ((row-1) * ps.GetSizeCols()) +
                                           (fld.GetStartCol()-1))
                              + fld.getString() );
                    }
                    else {
                        ac.setAccessibleName
                            (str.substring((row-1) * ps.GetSizeCols(),
                                           ((row-1) * ps.GetSizeCols()) +
                                           (fld.GetStartCol()-1)) );
                    }

                    fldCount = fldList.GetFieldCount();
                }
            }
        }
    }
}
