/*
 * Holds ad unit IDs in static fields, so a setter called on any instance changes the value that
 * every instance, including MainActivity's, reads back.
 */
package com.app.jioprime;

public class Adds
{
    public static String Id;
    public static String Banner;
    public static String Interstitial;

    public void setAddId( String id)  {
       this.Id = id ;
    }
    public void setBanner(String banner) { Banner  = banner; }
    public void setInterstitial(String Interstitial) { this.Interstitial = Interstitial; }

    public String getId() {
        return Id;
    }
    public String getBanner() { return Banner ; }
    public String getInterstitial() { return Interstitial; }

    }
