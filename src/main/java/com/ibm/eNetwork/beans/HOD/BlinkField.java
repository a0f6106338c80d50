package com.ibm.eNetwork.beans.HOD;

/**
 * One run of blinking cells on a screen text: its pixel origin (startX, startY), the cell size
 * (sizeX, sizeY), its pixel width (lenX) and the cells it covers (start, a 0-based PS offset,
 * and length).  ScreenText keeps these sorted by start.
 */
class BlinkField
{
    int startX;
    int startY;
    int sizeX;
    int sizeY;
    int lenX;
    int start;
    int length;

    void init(int startX, int startY, int sizeX, int sizeY, int lenX, int start, int length)
    {
        this.startX = startX;
        this.startY = startY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.lenX = lenX;
        this.start = start;
        this.length = length;
    }
}
