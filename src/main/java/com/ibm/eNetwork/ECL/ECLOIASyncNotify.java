package com.ibm.eNetwork.ECL;

/**
 * This interface receives notification of state changes that occur in the OIA.
 * It adds no methods to ECLOIANotify.
 *
 * @see         ECLOIANotify
 *
 */
interface ECLOIASyncNotify extends ECLOIANotify {


}
