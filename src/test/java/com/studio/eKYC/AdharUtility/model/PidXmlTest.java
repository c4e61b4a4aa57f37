/*
 * Pins the XML that Simple XML's Persister writes for a PidOptions request and reads from PidData
 * and DeviceInfo replies. Writes are compared as whole strings and reads are checked on single
 * attributes. The write helper strips whitespace between tags, so the expected strings carry none.
 */
package com.studio.eKYC.AdharUtility.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.util.ArrayList;

public class PidXmlTest {

    private final Serializer serializer = new Persister();

    @Test
    public void pidOptionsAreWrittenAsTheRdServiceReadsThem() throws Exception {
        Opts opts = new Opts();
        opts.fCount = "1";
        opts.fType = "2";
        opts.iCount = "0";
        opts.iType = "0";
        opts.pCount = "0";
        opts.pType = "0";
        opts.format = "0";
        opts.pidVer = "2.0";
        opts.timeout = "10000";
        opts.posh = "UNKNOWN";
        opts.env = "P";
        PidOptions pidOptions = new PidOptions();
        pidOptions.ver = "1.0";
        pidOptions.Opts = opts;
        // Attributes come out in field order, and the unset env attribute and CustOpts element are
        // left out entirely.
        assertEquals("<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\""
                + " pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/></PidOptions>", write(pidOptions));

        // face capture: env on PidOptions and CustOpts params
        Param param = new Param();
        param.name = "purpose";
        param.value = "auth";
        pidOptions.CustOpts = new CustOpts();
        pidOptions.CustOpts.params = new ArrayList<>();
        pidOptions.CustOpts.params.add(param);
        pidOptions.env = "P";
        opts = new Opts();
        opts.pidVer = "2.0";
        // An empty wadh is still written as wadh="", while the other fields of this fresh Opts
        // stay unset and do not appear at all.
        opts.wadh = "";
        pidOptions.Opts = opts;
        assertEquals("<PidOptions ver=\"1.0\" env=\"P\"><Opts pidVer=\"2.0\" wadh=\"\"/>"
                + "<CustOpts><Param name=\"purpose\" value=\"auth\"/></CustOpts></PidOptions>", write(pidOptions));
    }

    @Test
    public void captureAndInfoRepliesAreRead() throws Exception {
        // A full success reply: only the Resp error code is asserted, and the rest must simply
        // parse without error.
        PidData ok = serializer.read(PidData.class, "<?xml version=\"1.0\"?><PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Success\" fCount=\"1\" fType=\"2\" nmPoints=\"38\" qScore=\"72\"/>"
                + "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" rdsVer=\"1.0.4\" mi=\"MFS100\" mc=\"MIIE\" dc=\"5a1e\">"
                + "<additional_info><Param name=\"srno\" value=\"2211\"/></additional_info></DeviceInfo>"
                + "<Skey ci=\"20250929\">a2V5</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>");
        assertEquals("0", ok._Resp.errCode);

        // A failure reply carries nothing but Resp, so the read succeeding shows the other PidData
        // parts may be absent.
        PidData failed = serializer.read(PidData.class, "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/></PidData>");
        assertEquals("720", failed._Resp.errCode);
        assertEquals("Device not ready", failed._Resp.errInfo);

        DeviceInfo info = serializer.read(DeviceInfo.class, "<DeviceInfo dpId=\"Morpho.SmartChip\" rdsId=\"SCPL.AND.001\" mi=\"MSO1300E3\">"
                + "<additional_info><Param name=\"serial_number\" value=\"1841I012345\"/><Param name=\"x\" value=\"y\"/></additional_info></DeviceInfo>");
        // Params under additional_info are read into a list in document order, so index 0 is the
        // serial_number entry.
        assertEquals("1841I012345", info.add_info.params.get(0).value);
    }

    private String write(PidOptions pidOptions) throws Exception {
        StringWriter writer = new StringWriter();
        serializer.write(pidOptions, writer);
        // The regex removes whitespace only where it sits between a > and the next <, such as the
        // newline and indent the Persister puts between /> and <CustOpts>. Whitespace inside
        // attribute values is kept.
        return writer.toString().replaceAll(">\\s+<", "><");
    }
}
