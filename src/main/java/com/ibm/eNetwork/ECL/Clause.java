package com.ibm.eNetwork.ECL;

import java.io.Serializable;

/**
 * The logic of a screen description: descriptor numbers (1 for the first
 * descriptor) combined with and, or, not and parentheses.  toString gives
 * the text again, in the form ClauseParser reads.
 */
public class Clause implements Cloneable, Serializable
{
	public static final int ID = 0;
	public static final int NOT = 1;
	public static final int AND = 2;
	public static final int OR = 3;

	protected int type;
	protected int id;
	protected Clause left;
	protected Clause right;

	// a descriptor number
	public Clause(int id)
	{
		this.type = ID;
		this.id = id;
	}

	// not: right is null
	public Clause(int type, Clause left, Clause right)
	{
		this.type = type;
		this.left = left;
		this.right = right;
	}

	/**
	 * Evaluates the clause with the results of the descriptors:
	 * results[i] is the result of the description's descriptor i
	 * (ECLScreenDesc.Get(i)), which the clause names as i+1.
	 */
	public boolean evaluate(boolean[] results)
	{
		switch (type)
		{
			case NOT:
				return !left.evaluate(results);
			case AND:
				return left.evaluate(results) && right.evaluate(results);
			case OR:
				return left.evaluate(results) || right.evaluate(results);
			default:
				return results[id - 1];
		}
	}

	public String toString()
	{
		switch (type)
		{
			case NOT:
				return "not " + left.operand(NOT);
			case AND:
				return left.operand(AND) + " and " + right.operand(AND);
			case OR:
				return left.operand(OR) + " or " + right.operand(OR);
			default:
				return String.valueOf(id);
		}
	}

	// the text of this clause as an operand of op: in parentheses when it binds less
	protected String operand(int op)
	{
		if (type != ID && type != NOT && type != op)
			return "(" + toString() + ")";
		return toString();
	}

	public Object clone()
	{
		Clause copy;
		try
		{
			copy = (Clause)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
		if (left != null)
			copy.left = (Clause)left.clone();
		if (right != null)
			copy.right = (Clause)right.clone();
		return copy;
	}
}
