package com.ibm.eNetwork.ECL;

public interface Field5250Intf
{
    public int getStartPos();
    
    public int getEndPos();
    
    public short getLength();
    
    public short getDisplayLength();
    
    public char[] getFieldContentsByUnicode();
    
    public short[] getFieldContents();
    
    public int getEndPosition(int startPosition, int fieldLength);
    
    public boolean isOutOfField(int positionNum);
    
    public boolean isByPassField();// field 5250 is bypass
    
    public boolean isNumericShiftField();// field 5250 is numericShift
    
    public boolean isNumericOnlyField();// field 5250 is numericOnly
    
    public boolean isBidiRightToLeftField();// Field 5250 is Bidi Right To Left
    
    public boolean isIOFieldField();// field 5250 is IOField
    
    public boolean isSignedNumericField();// field is signed numeric field
    
    public boolean isAutoEnterField();// Field 5250 has feature AutoEnter Enabled
    
    public boolean isMonocaseField();// field 5250 is Monocase
    
    public boolean isMandatoryEntryField();// field 5250 has feature Mandatory Enter Enabled
    
    public boolean isRightAdjustZeroFillField();// field 5250 is Right Adjust Zero Fill
    
    public boolean isRightAdjustBlankFillField();// field 5250 is Right Adjust Blank Fill
    
    public boolean isEitherFieldDBCSOn();
    
    public boolean isTransparentField();// field 5250 has feature Transparent Enabled
    
    public void setFieldExitReqFlag(boolean flag);
    
    public boolean isContField();
    
    public boolean isWordWrapField();
    
    public boolean isPointerDeviceField();
    
    public short getAttributeForHiLight();
    
    public short getAIDCodeForPointer();// Get Cursor Select AID for pointer Device Field
    
    public int getNextFieldToProgress();
    
    public boolean isUnicodeField();// Field 5250 is Unicode type
    
    public int getCCSID();// pass the CCSID of field contents
    
    public int getMaxReturnDataLength();
    
    public boolean isENPTUIAutoEnterEnabled();
    
    public boolean isENPTUIField();
}
