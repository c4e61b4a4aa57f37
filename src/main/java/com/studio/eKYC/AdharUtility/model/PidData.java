package com.studio.eKYC.AdharUtility.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PidData XML an RD service returns in the PID_DATA extra. Only Resp is read; the rest of
 * the block (DeviceInfo, Skey, Hmac, Data) is sent on to the server as the raw string.
 */
@Root(name = "PidData", strict = false)
public class PidData {

    @Element(name = "Resp", required = false)
    public Resp _Resp;

    @Root(name = "Resp", strict = false)
    public static class Resp {

        @Attribute(name = "errCode", required = false)
        public String errCode;

        @Attribute(name = "errInfo", required = false)
        public String errInfo;
    }
}
