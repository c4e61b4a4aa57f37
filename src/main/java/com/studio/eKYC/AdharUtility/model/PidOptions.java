package com.studio.eKYC.AdharUtility.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PidOptions XML handed to an RD service with its CAPTURE intent.
 */
@Root(name = "PidOptions")
public class PidOptions {

    @Attribute(name = "ver", required = false)
    public String ver;

    @Attribute(name = "env", required = false)
    public String env;

    @Element(name = "Opts", required = false)
    public Opts Opts;

    @Element(name = "CustOpts", required = false)
    public CustOpts CustOpts;
}
