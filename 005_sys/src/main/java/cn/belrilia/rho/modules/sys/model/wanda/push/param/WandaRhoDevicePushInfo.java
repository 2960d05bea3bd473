/*
 * A serializable carrier for one device record exchanged as XML, with each field mapped by Jackson
 * to an upper-case element name. Lombok @Data generates accessors, equals, hashCode and toString,
 * but it skips the setters for model and factoryNo because they are hand-written here. Jackson
 * calls those setters when reading, so incoming values are cleaned at that point. Most values,
 * including dates and times, are kept as raw strings.
 */
package cn.belrilia.rho.modules.sys.model.wanda.push.param;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 数据上报实体类
 */
@Data
public class WandaRhoDevicePushInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances compatible across builds for as long as this
     * value stays unchanged.
     */
    private final static long serialVersionUID = 1032631114236019385L;
    @JacksonXmlProperty(localName = "RHO_DEVICE_ID")
    private String rhoDeviceId;
    @JacksonXmlProperty(localName = "ZWY_DEVICE_ID")
    private String zwyDeviceId;
    @JacksonXmlProperty(localName = "RHO_HOSPITAL_ID")
    private String rhoHospitalId;
    @JacksonXmlProperty(localName = "ZWY_HOSPITAL_ID")
    private String zwyHospitalId;
    @JacksonXmlProperty(localName = "NAME")
    private String name;
    @JacksonXmlProperty(localName = "FACTORY_NO")
    private String factoryNo;
    @JacksonXmlProperty(localName = "FACTORY")
    private String factory;
    @JacksonXmlProperty(localName = "STATUS")
    private String status;
    @JacksonXmlProperty(localName = "TYPE")
    private String type;
    @JacksonXmlProperty(localName = "LICENSE_STATUS")
    private String licenseStatus;
    /**
     * The time is held as plain text and is never parsed or validated here.
     */
    @JacksonXmlProperty(localName = "LAST_LICENSE_TIME")
    private String lastLicenseTime;
    @JacksonXmlProperty(localName = "LICENSE_STATUS_TYPE")
    private String licenseStatusType;
    @JacksonXmlProperty(localName = "WARNING_STATUS")
    private String warningStatus;
    @JacksonXmlProperty(localName = "MOBILITY_TYPE")
    private String mobilityType;
    @JacksonXmlProperty(localName = "IS_BED_SIDE")
    private String isBedSide;
    @JacksonXmlProperty(localName = "CHECK_TYPE")
    private String checkType;
    @JacksonXmlProperty(localName = "DIAGNOSIS_TYPE")
    private String diagnosisType;
    @JacksonXmlProperty(localName = "MODEL")
    private String model;
    /**
     * An Integer rather than an int, so a missing element leaves null instead of 0.
     */
    @JacksonXmlProperty(localName = "BULB_NUM")
    private Integer bulbNum;
    @JacksonXmlProperty(localName = "INSTALLATION_UNIT")
    private String installationUnit;
    @JacksonXmlProperty(localName = "PERSON_IN_CHARGE")
    private String personInCharge;
    @JacksonXmlProperty(localName = "PRODUCTION_DATE")
    private String productionDate;
    @JacksonXmlProperty(localName = "USE_TO")
    private String useTo;
    @JacksonXmlProperty(localName = "PHYSICAL_STATE")
    private String physicalState;
    @JacksonXmlProperty(localName = "DAILY_DATA1")
    private String dailyData1;
    @JacksonXmlProperty(localName = "DAILY_DATA2")
    private String dailyData2;
    @JacksonXmlProperty(localName = "YEAR_DATA1")
    private String yearData1;
    @JacksonXmlProperty(localName = "YEAR_DATA2")
    private String yearData2;
    @JacksonXmlProperty(localName = "FACTORY_ACTIVITY_DATA1")
    private String factoryActivityData1;
    @JacksonXmlProperty(localName = "FACTORY_ACTIVITY_DATA2")
    private String factoryActivityData2;
    @JacksonXmlProperty(localName = "MEASUREMENT_DATE")
    private String measurementDate;
    @JacksonXmlProperty(localName = "NUCLIDE_UNIQUE_CODE")
    private String nuclideUniqueCode;
    @JacksonXmlProperty(localName = "DATA_SOURCE")
    private String dataSource;
    @JacksonXmlProperty(localName = "OPT_TYPE")
    private String optType;
    @JacksonXmlProperty(localName = "OLD_SOURCE_ID")
    private String oldSourceId;
    @JacksonXmlProperty(localName = "OPT_REASON")
    private String optReason;
    /**
     * Unlike the other time fields, this is a Date, so its XML text form is left to the mapper's
     * date handling.
     */
    @JacksonXmlProperty(localName = "LOAD_TIME")
    private Date loadTime;

    /**
     * Jackson needs a no-argument constructor to create the object before it fills in the fields.
     */
    public WandaRhoDevicePushInfo() {
    }

    // 去除XML中非法的控制字符
    public void setModel(String model) {
        // Null is stored as null, because calling replaceAll on it would throw.
        if (model != null) {
            model = model.replaceAll("[\\x00-\\x08\\x0B-\\x0C\\x0E-\\x1F]","");
            this.model = model;
        } else {
            this.model = null;
        }
    }

    // 去除XML中非法的控制字符
    public void setFactoryNo(String factoryNo) {
        if (factoryNo != null) {
            // Applies the same control-character stripping as setModel, so factory numbers also
            // serialize to well-formed XML.
            factoryNo = factoryNo.replaceAll("[\\x00-\\x08\\x0B-\\x0C\\x0E-\\x1F]","");
            this.factoryNo = factoryNo;
        } else {
            this.factoryNo = null;
        }
    }

}
