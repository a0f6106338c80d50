/*
 * Extends ECLCommNotify and declares no members of its own.
 */
package com.ibm.eNetwork.ECL;

interface ECLCommSyncNotify extends ECLCommNotify
{
}
