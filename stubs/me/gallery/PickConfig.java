// Stand-in for the gallery-picker library, which no registry serves: the pick modes.
package me.gallery;

public class PickConfig {
    public static final int MODE_MULTIP_PICK = 2;
}
