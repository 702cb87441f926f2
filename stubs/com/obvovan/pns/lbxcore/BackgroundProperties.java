// Plain stand-in for the native label engine (a renderer that can't be had here): the label background.
package com.obvovan.pns.lbxcore;

public class BackgroundProperties {
    public DrawProperties drawProperty = new DrawProperties();
    public UserPatternProperties userPatternProperty = new UserPatternProperties();
}
