/*
 * String constants naming the kinds of label source: simple label, template, and design-and-print
 * template.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

public class EditLabel {
    public static final String SIMPLE_LABEL = "simplelabel";
    public static final String TEMPLATE = "template";
    public static final String DESIGN_AND_PRINT_TEMPLATE = "designAndPrintTemplate";
}
