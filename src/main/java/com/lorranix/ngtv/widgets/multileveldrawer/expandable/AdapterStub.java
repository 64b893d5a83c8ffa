package com.lorranix.ngtv.widgets.multileveldrawer.expandable;

/**
 * Маркер (payload) для частичного обновления view-holder'a.
 */
public class AdapterStub {}
