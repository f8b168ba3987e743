/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.allalix.hfs.fudao.datasource.di;

public class KodeinJava {
}
