package com.studio.eKYC.AdharUtility.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The DeviceInfo XML an RD service returns in the DEVICE_INFO extra of its INFO intent.
 */
@Root(name = "DeviceInfo", strict = false)
public class DeviceInfo {

    @Element(name = "additional_info", required = false)
    public AdditionalInfo add_info;

    @Root(name = "additional_info", strict = false)
    public static class AdditionalInfo {

        @ElementList(inline = true, entry = "Param", required = false)
        public List<Param> params;
    }
}
