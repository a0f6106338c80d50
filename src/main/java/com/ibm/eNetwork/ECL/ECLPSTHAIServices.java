package com.ibm.eNetwork.ECL;

/**
 * Thai services of a presentation space, as returned by ECLPS.GetPSTHAIServices().
 */
public interface ECLPSTHAIServices
{
   public void SetThaiDisplayMode(int mode);
}
