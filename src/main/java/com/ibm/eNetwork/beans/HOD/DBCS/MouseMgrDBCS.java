/*
 * Extends the mouse manager with trimSoSiString. It strips double-byte spaces and the 0x0E and
 * 0x0F shift characters from a string, URL-encodes each character the presentation space reports
 * as double-byte, and trims the result.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.vt.PSVT;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.MouseMgr;
import com.ibm.eNetwork.beans.HOD.Screen;

import java.net.URLEncoder;

public class MouseMgrDBCS extends MouseMgr {

    public MouseMgrDBCS(Screen scr) {
        super(scr);
    }


    public String trimSoSiString(String rawDataString) {

        StringBuffer sb = new StringBuffer();

        int strMax = rawDataString.length();

        int trimCount = 0;

        for (int i = 0; i < strMax; i++) {

            if (rawDataString.charAt(i) == '\u3000' || // Double Byte Space
                    rawDataString.charAt(i) == 0x0e || rawDataString.charAt(i) == 0x0f) {

                trimCount++;

            } else {

                boolean isDbcsChar = false;

                // This branch casts aPS to PSVT, so it throws if aPS is of another type.
                if (aPS.sessiontype == 3 && aPS.getCodePage().IsDBCSsession()) {

                    PSVT psvt = (PSVT) aPS;

                    isDbcsChar = psvt.IsDBCSChar(rawDataString.charAt(i));

                } else {

                    isDbcsChar = CodePage.IsDBCSChar(rawDataString.charAt(i), aPS.getCodePage().getCodePage());

                }

                if (isDbcsChar) {

                    sb.append(URLEncoder.encode(String.valueOf(rawDataString.charAt(i))));

                    i++;

                } else {

                    sb.append(rawDataString.charAt(i));
                }

            }
        }
        String new_str = new String(sb);

        return new_str.trim();
    }
}
