package com.ibm.eNetwork.ECL;

/**
 * BIDI services of a VT presentation space, as returned by ECLPS.GetPSVTBIDIServices().
 * Values are the session property values.
 */
public interface PSVTBIDIServices
{
   public void SetNumeralShape(String value);

   public void SetTextType(String value);

   public void SetTextOrientation(String value);

   public void SetShowTextAttributes(boolean flag);

   public void SetVTPrintConvert(boolean flag);
}
