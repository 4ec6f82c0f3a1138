/*
 * An empty class that declares no fields or methods.
 */
package com.net.flowerTowel;

public class Constants {

}
