package com.studio.eKYC.AdharUtility.model;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The CustOpts element of PidOptions: a list of Param name/value pairs.
 */
@Root(name = "CustOpts")
public class CustOpts {

    @ElementList(inline = true, entry = "Param", required = false)
    public List<Param> params;
}
