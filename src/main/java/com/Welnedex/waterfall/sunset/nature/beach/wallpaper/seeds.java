/*
 * Holds a public long value paired with a public screws reference and no behavior.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

public class seeds {

    public long overture;
    public screws engaged;
}
