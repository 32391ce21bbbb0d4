/*
 * Holds two strings as a pair of public, freely reassignable fields.
 */
package com.cynodex.data;

public final class StringPair {
	public String first;
	public String second;
	
	public StringPair(String a, String b){
		first = a;
		second = b;
	}
}
