/*
 * Serves fixed font-metric tables that take effect when the "modifyScreen" environment parameter
 * is switched on. getModifyHODSctreen reads that switch. getModifyHODScreenFonts returns one
 * five-value row per font size from 4 to 29, which ScreenOIADBCSJava2.setFont copies into sx, sy,
 * ascent, descent and leading instead of measuring the font. The width and height arrays hold the
 * same sizes laid out as flat pairs. Each call builds its table anew and returns a fresh array, so
 * a caller may change the result without affecting later calls.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.HOD.common.Environment;

public class MigrateHODScreen {

    /**
     * Returns true only when the "modifyScreen" parameter equals "true" ignoring case; an absent
     * parameter or any other text, such as "yes" or "1", gives false. A new Environment is created
     * on every call, so the value is read afresh each time.
     */
    public static boolean getModifyHODSctreen() {

        Environment env = com.ibm.eNetwork.HOD.common.Environment.createEnvironment();

        String modify = env.getParameter("modifyScreen");

        if (modify != null) {

            if (modify.equalsIgnoreCase("true")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 60 entries: 26 pairs followed by 8 zeros. Pair p, at indices 2p and 2p+1, holds
     * columns 0 and 1 of the getModifyHODScreenFonts row for size p+4. For example, indices 4 and
     * 5 hold 3 and 6, matching row 6.
     */
    public static int[] getModifyHODScreenWidth() {

        int[] fontList = new int[60];
        fontList[0] = 2;
        fontList[1] = 4;
        fontList[2] = 3;
        fontList[3] = 5;
        fontList[4] = 3;
        fontList[5] = 6;
        fontList[6] = 4;
        fontList[7] = 7;
        fontList[8] = 4;
        fontList[9] = 8;
        fontList[10] = 5;
        fontList[11] = 9;
        fontList[12] = 5;
        fontList[13] = 10;
        fontList[14] = 6;
        fontList[15] = 11;
        fontList[16] = 6;
        fontList[17] = 12;
        fontList[18] = 7;
        fontList[19] = 13;
        fontList[20] = 7;
        fontList[21] = 14;
        fontList[22] = 8;
        fontList[23] = 15;
        fontList[24] = 8;
        fontList[25] = 16;
        fontList[26] = 9;
        fontList[27] = 17;
        fontList[28] = 9;
        fontList[29] = 18;
        fontList[30] = 10;
        fontList[31] = 19;
        fontList[32] = 10;
        fontList[33] = 20;
        fontList[34] = 11;
        fontList[35] = 21;
        fontList[36] = 11;
        fontList[37] = 22;
        fontList[38] = 12;
        fontList[39] = 23;
        fontList[40] = 12;
        fontList[41] = 24;
        fontList[42] = 13;
        fontList[43] = 25;
        fontList[44] = 13;
        fontList[45] = 26;
        fontList[46] = 14;
        fontList[47] = 27;
        fontList[48] = 14;
        fontList[49] = 28;
        fontList[50] = 15;
        fontList[51] = 29;
        // The last eight slots stay zero, so reading indices 52 to 59 gives 0 rather than an
        // exception.
        fontList[52] = 0;
        fontList[53] = 0;
        fontList[54] = 0;
        fontList[55] = 0;
        fontList[56] = 0;
        fontList[57] = 0;
        fontList[58] = 0;
        fontList[59] = 0;

        return fontList;
    }

    /**
     * Returns 60 entries where each size from 4 to 29 appears twice in a row, so index i up to 51
     * holds i/2 + 4 in integer division. Indices 0 and 1 give 4, index 10 gives 9 and index 51
     * gives 29; indices 52 to 59 are 0.
     */
    public static int[] getModifyHODScreenHeight() {
        int[] fontList = new int[60];
        fontList[0] = 4;
        fontList[1] = 4;
        fontList[2] = 5;
        fontList[3] = 5;
        fontList[4] = 6;
        fontList[5] = 6;
        fontList[6] = 7;
        fontList[7] = 7;
        fontList[8] = 8;
        fontList[9] = 8;
        fontList[10] = 9;
        fontList[11] = 9;
        fontList[12] = 10;
        fontList[13] = 10;
        fontList[14] = 11;
        fontList[15] = 11;
        fontList[16] = 12;
        fontList[17] = 12;
        fontList[18] = 13;
        fontList[19] = 13;
        fontList[20] = 14;
        fontList[21] = 14;
        fontList[22] = 15;
        fontList[23] = 15;
        fontList[24] = 16;
        fontList[25] = 16;
        fontList[26] = 17;
        fontList[27] = 17;
        fontList[28] = 18;
        fontList[29] = 18;
        fontList[30] = 19;
        fontList[31] = 19;
        fontList[32] = 20;
        fontList[33] = 20;
        fontList[34] = 21;
        fontList[35] = 21;
        fontList[36] = 22;
        fontList[37] = 22;
        fontList[38] = 23;
        fontList[39] = 23;
        fontList[40] = 24;
        fontList[41] = 24;
        fontList[42] = 25;
        fontList[43] = 25;
        fontList[44] = 26;
        fontList[45] = 26;
        fontList[46] = 27;
        fontList[47] = 27;
        fontList[48] = 28;
        fontList[49] = 28;
        fontList[50] = 29;
        fontList[51] = 29;
        fontList[52] = 0;
        fontList[53] = 0;
        fontList[54] = 0;
        fontList[55] = 0;
        fontList[56] = 0;
        fontList[57] = 0;
        fontList[58] = 0;
        fontList[59] = 0;
        return fontList;
    }


    /**
     * Returns a copy of the five values stored for orgFontSize. orgFontSize must be 0 to 29, or
     * the lookup throws ArrayIndexOutOfBoundsException. Sizes 0 to 3 have no row filled, so they
     * return five zeros.
     */
    public static int[] getModifyHODScreenFonts(int orgFontSize) {

        // Rows are indexed by font size. In every filled row, column 0 is (size + 1) / 2, column 1
        // is the size itself, column 4 is 0, and columns 2 and 3 add up to the size. For size 12
        // the row is 6, 12, 10, 2, 0.
        int[][] fontList = new int[30][5];
        // Column 3 steps up by one every seven sizes: 1 for sizes 4 to 10, 2 for 11 to 17, 3 for
        // 18 to 24 and 4 for 25 to 29.
        fontList[4][0] = 2;
        fontList[4][1] = 4;
        fontList[4][2] = 3;
        fontList[4][3] = 1;
        fontList[4][4] = 0;
        fontList[5][0] = 3;
        fontList[5][1] = 5;
        fontList[5][2] = 4;
        fontList[5][3] = 1;
        fontList[5][4] = 0;
        fontList[6][0] = 3;
        fontList[6][1] = 6;
        fontList[6][2] = 5;
        fontList[6][3] = 1;
        fontList[6][4] = 0;
        fontList[7][0] = 4;
        fontList[7][1] = 7;
        fontList[7][2] = 6;
        fontList[7][3] = 1;
        fontList[7][4] = 0;
        fontList[8][0] = 4;
        fontList[8][1] = 8;
        fontList[8][2] = 7;
        fontList[8][3] = 1;
        fontList[8][4] = 0;
        fontList[9][0] = 5;
        fontList[9][1] = 9;
        fontList[9][2] = 8;
        fontList[9][3] = 1;
        fontList[9][4] = 0;
        fontList[10][0] = 5;
        fontList[10][1] = 10;
        fontList[10][2] = 9;
        fontList[10][3] = 1;
        fontList[10][4] = 0;
        fontList[11][0] = 6;
        fontList[11][1] = 11;
        fontList[11][2] = 9;
        fontList[11][3] = 2;
        fontList[11][4] = 0;
        fontList[12][0] = 6;
        fontList[12][1] = 12;
        fontList[12][2] = 10;
        fontList[12][3] = 2;
        fontList[12][4] = 0;
        fontList[13][0] = 7;
        fontList[13][1] = 13;
        fontList[13][2] = 11;
        fontList[13][3] = 2;
        fontList[13][4] = 0;
        fontList[14][0] = 7;
        fontList[14][1] = 14;
        fontList[14][2] = 12;
        fontList[14][3] = 2;
        fontList[14][4] = 0;
        fontList[15][0] = 8;
        fontList[15][1] = 15;
        fontList[15][2] = 13;
        fontList[15][3] = 2;
        fontList[15][4] = 0;
        fontList[16][0] = 8;
        fontList[16][1] = 16;
        fontList[16][2] = 14;
        fontList[16][3] = 2;
        fontList[16][4] = 0;
        fontList[17][0] = 9;
        fontList[17][1] = 17;
        fontList[17][2] = 15;
        fontList[17][3] = 2;
        fontList[17][4] = 0;
        fontList[18][0] = 9;
        fontList[18][1] = 18;
        fontList[18][2] = 15;
        fontList[18][3] = 3;
        fontList[18][4] = 0;
        fontList[19][0] = 10;
        fontList[19][1] = 19;
        fontList[19][2] = 16;
        fontList[19][3] = 3;
        fontList[19][4] = 0;
        fontList[20][0] = 10;
        fontList[20][1] = 20;
        fontList[20][2] = 17;
        fontList[20][3] = 3;
        fontList[20][4] = 0;
        fontList[21][0] = 11;
        fontList[21][1] = 21;
        fontList[21][2] = 18;
        fontList[21][3] = 3;
        fontList[21][4] = 0;
        fontList[22][0] = 11;
        fontList[22][1] = 22;
        fontList[22][2] = 19;
        fontList[22][3] = 3;
        fontList[22][4] = 0;
        fontList[23][0] = 12;
        fontList[23][1] = 23;
        fontList[23][2] = 20;
        fontList[23][3] = 3;
        fontList[23][4] = 0;
        fontList[24][0] = 12;
        fontList[24][1] = 24;
        fontList[24][2] = 21;
        fontList[24][3] = 3;
        fontList[24][4] = 0;
        fontList[25][0] = 13;
        fontList[25][1] = 25;
        fontList[25][2] = 21;
        fontList[25][3] = 4;
        fontList[25][4] = 0;
        fontList[26][0] = 13;
        fontList[26][1] = 26;
        fontList[26][2] = 22;
        fontList[26][3] = 4;
        fontList[26][4] = 0;
        fontList[27][0] = 14;
        fontList[27][1] = 27;
        fontList[27][2] = 23;
        fontList[27][3] = 4;
        fontList[27][4] = 0;
        fontList[28][0] = 14;
        fontList[28][1] = 28;
        fontList[28][2] = 24;
        fontList[28][3] = 4;
        fontList[28][4] = 0;
        fontList[29][0] = 15;
        fontList[29][1] = 29;
        fontList[29][2] = 25;
        fontList[29][3] = 4;
        fontList[29][4] = 0;
        // The row is copied value by value, so the returned array is separate from the table.
        int[] fontListElement = new int[5];
        fontListElement[0] = fontList[orgFontSize][0];
        fontListElement[1] = fontList[orgFontSize][1];
        fontListElement[2] = fontList[orgFontSize][2];
        fontListElement[3] = fontList[orgFontSize][3];
        fontListElement[4] = fontList[orgFontSize][4];
        return fontListElement;
    }

}
