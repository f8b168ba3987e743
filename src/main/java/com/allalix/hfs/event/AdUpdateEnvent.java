/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.allalix.hfs.event;

import java.io.Serializable;

public class AdUpdateEnvent implements Serializable {
}
