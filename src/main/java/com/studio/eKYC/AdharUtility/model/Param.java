package com.studio.eKYC.AdharUtility.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A Param name/value pair, written in CustOpts and read from DeviceInfo's additional_info.
 */
@Root(name = "Param", strict = false)
public class Param {

    @Attribute(name = "name", required = false)
    public String name;

    @Attribute(name = "value", required = false)
    public String value;
}
