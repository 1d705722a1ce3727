/*
 * Holds a single private String ID, and the class declares no accessors for it.
 */
package com.belsalin.lanshui.model.chegs.neibu;

public class GetID {

    private String ID;
}
