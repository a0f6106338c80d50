/*
 * The bean-side name of ECLBeanUtil: callers in the bean, HOD and licence packages reach the
 * property, reflection and instance-creation statics of ECLBeanUtil through this class.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLBeanUtil;

public class BeanUtil extends ECLBeanUtil
{
}
