package com.ibm.eNetwork.ECL;

/**
 * Marker interface for notification targets whose events are kept in
 * order with Screen Recognition processing.
 */
interface ECLPSSyncNotify
    extends ECLPSNotify
{
}
