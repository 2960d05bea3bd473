/*
 * Holds one record as a flat set of text fields plus one timestamp, each bound by Jackson's XML
 * annotations to an upper-case element name, so the bean can be read from or written to XML.
 */
package cn.belrilia.rho.modules.sys.model.wanda.push.param;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates the getters and setters that Jackson uses, and equals, hashCode and toString
 * over all sixteen fields.
 */
@Data
public class WandaRhoPlacePushInfo implements Serializable {
    /**
     * A fixed serialization id keeps serialized copies readable after edits to the class, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -2702096686562119650L;

    @JacksonXmlProperty(localName = "RHO_ENGINE_ROOM_ID")
    private String rhoEngineRoomId;

    @JacksonXmlProperty(localName = "ZWY_ENGINE_ROOM_ID")
    private String zwyEngineRoomId;

    @JacksonXmlProperty(localName = "RHO_HOSPITAL_ID")
    private String rhoHospitalId;

    @JacksonXmlProperty(localName = "ZWY_HOSPITAL_ID")
    private String zwyHospitalId;

    @JacksonXmlProperty(localName = "NAME")
    private String name;

    @JacksonXmlProperty(localName = "ROOM_CODE")
    private String roomCode;

    @JacksonXmlProperty(localName = "SERIAL_NO")
    private String serialNo;

    /**
     * Kept as a String, so any flag text passes through unchecked.
     */
    @JacksonXmlProperty(localName = "IS_ONBOARD")
    private String isOnboard;

    @JacksonXmlProperty(localName = "LEVELS")
    private String levels;

    @JacksonXmlProperty(localName = "LICENSE_STATUS")
    private String licenseStatus;

    /**
     * This time is held as raw text and is not parsed, unlike loadTime.
     */
    @JacksonXmlProperty(localName = "LAST_LICENSE_TIME")
    private String lastLicenseTime;

    @JacksonXmlProperty(localName = "DATA_SOURCE")
    private String dataSource;

    @JacksonXmlProperty(localName = "OPT_TYPE")
    private String optType;

    @JacksonXmlProperty(localName = "OLD_SOURCE_ID")
    private String oldSourceId;

    @JacksonXmlProperty(localName = "OPT_REASON")
    private String optReason;

    /**
     * Only this field is a Date, so its XML form follows the mapper's date settings.
     */
    @JacksonXmlProperty(localName = "LOAD_TIME")
    private Date loadTime;
}
