/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalrelia.justinmind.addons;

public class TT {

}
