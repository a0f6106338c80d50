package com.ibm.eNetwork.ECL;

/**
 * Hindi services of a presentation space, as returned by ECLPS.GetPSHindiServices().
 */
public interface ECLPSHindiServices
{
}
