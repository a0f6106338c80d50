package com.ibm.eNetwork.ECL.trace;

/**
 * Type of the RAS log objects that ECL classes keep in their logRASObj fields.
 * Tracing is no longer supported: nothing sets those fields.
 */
public interface ECLLogInterface
{
}
