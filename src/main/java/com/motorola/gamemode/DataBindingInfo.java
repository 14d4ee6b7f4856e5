/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package com.motorola.gamemode;

public class DataBindingInfo {
}
