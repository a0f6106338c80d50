package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.ECL.ECLPSUpdate;

/**
 * One screen of a print screen collection: a copy of the presentation space taken when the
 * screen was collected, and the area marked on it then. Rows and columns count from 1; an end
 * row or end column of -1 means no area was marked and the whole screen prints.
 */
public class CollectedScreen
{
  private ECLPSUpdate psUpdate;
  private int sRow;
  private int sCol;
  private int eRow;
  private int eCol;

  /**
   * A whole screen.
   *
   * @param update copy of the presentation space
   */
  public CollectedScreen(ECLPSUpdate update)
  {
    this(update, -1, -1, -1, -1);
  }

  /**
   * The marked area of a screen.
   *
   * @param update copy of the presentation space
   * @param startRow first row of the area
   * @param startCol first column of the area
   * @param endRow last row of the area, -1 for the whole screen
   * @param endCol last column of the area, -1 for the whole screen
   */
  public CollectedScreen(ECLPSUpdate update, int startRow, int startCol, int endRow, int endCol)
  {
    psUpdate = update;
    sRow = startRow;
    sCol = startCol;
    eRow = endRow;
    eCol = endCol;
  }

  public ECLPSUpdate getECLPSUpdate()
  {
    return psUpdate;
  }

  public int getSRow()
  {
    return sRow;
  }

  public int getSCol()
  {
    return sCol;
  }

  public int getERow()
  {
    return eRow;
  }

  public int getECol()
  {
    return eCol;
  }
}
