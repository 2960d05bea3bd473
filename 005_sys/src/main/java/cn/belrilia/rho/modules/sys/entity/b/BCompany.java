/*
 * Maps one row of the b_company table to a Java object for MyBatis-Plus, binding each field to its
 * column through its annotation and using the id field as primary key. Besides identifying,
 * classification and address data, it holds four personal contact fields that carry encryption and
 * desensitization annotations, plus two fields that are never written to or read from the table.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode from the fields declared in
 * this class; with default settings equals and hashCode leave out the fields inherited from
 * BaseEntity, so two objects that differ only in those fields compare equal.
 */
@Data
@TableName(value = "b_company")
public class BCompany extends BaseEntity implements Serializable {

    /**
     * Changing this value makes Java deserialization reject streams written with the old one, so
     * keep it fixed while already serialized copies must still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column; MyBatis-Plus uses this field for its built-in select, update and delete
     * by id.
     */
    @TableId
    private Long id;

    @TableField(value = "out_id")
    private String outId;

    @TableField(value = "zwy_hospital_id")
    private String zwyHospitalId;

    @TableField(value = "sync_time")
    private LocalDateTime syncTime;

    @TableField(value = "entry_time")
    private LocalDateTime entryTime;

    @TableField(value = "entry_year")
    private LocalDateTime entryYear;

    @TableField(value = "entry_month")
    private LocalDateTime entryMonth;

    @TableField(value = "entry_no")
    private Integer entryNo;

    @TableField(value = "wanda_load_time")
    private LocalDateTime wandaLoadTime;

    @TableField(value = "source_id")
    private String sourceId;

    @TableField(value = "medical_nucode")
    private String medicalNucode;

    @TableField(value = "mip_license_number")
    private String mipLicenseNumber;

    @TableField(value = "is_main")
    private Integer isMain;

    @TableField(value = "main_id")
    private Long mainId;

    @TableField(value = "main_name")
    private String mainName;

    @TableField(value = "hospital_id")
    private Long hospitalId;

    @TableField(value = "hospital_name")
    private String hospitalName;

    @TableField(value = "name")
    private String name;

    @TableField(value = "credit_code")
    private String creditCode;

    @TableField(value = "type")
    private Integer type;

    @TableField(value = "type2")
    private Integer type2;

    @TableField(value = "address_type")
    private Integer addressType;

    @TableField(value = "economy_code")
    private Integer economyCode;

    @TableField(value = "unit_level")
    private Integer unitLevel;

    @TableField(value = "business_type")
    private Integer businessType;

    @TableField(value = "business_status")
    private Integer businessStatus;

    @TableField(value = "licence_status")
    private Integer licenceStatus;

    /**
     * Having no TableField annotation, state is mapped by MyBatis-Plus naming rules to a column
     * derived from the field name, which for this single lowercase word is state itself.
     */
    private Integer state;

    @TableField(value = "floor_num")
    private Integer floorNum;

    @TableField(value = "area_id")
    private Long areaId;

    @TableField(value = "address")
    private String address;

    @TableField(value = "full_address")
    private String fullAddress;

    @TableField(value = "registered_area_id")
    private Long registeredAreaId;

    @TableField(value = "registered_address")
    private String registeredAddress;

    @TableField(value = "registered_full_address")
    private String registeredFullAddress;

    /**
     * The legal person and main leader name and telephone fields all use the ACCURATE processing
     * type on the encryption annotation, with NAME masking for names and MOBILE_PHONE masking for
     * numbers; a new field of either kind should copy the matching pair of annotations.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    @TableField(value = "legal_name")
    private String legalName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @TableField(value = "legal_tel")
    private String legalTel;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    @TableField(value = "main_leader_name")
    private String mainLeaderName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @TableField(value = "main_leader_tel")
    private String mainLeaderTel;

    @TableField(value = "supervisory_jurisdiction_type")
    private Integer supervisoryJurisdictionType;

    @TableField(value = "belong_type")
    private Integer belongType;

    @TableField(value = "supervision_unit")
    private Long supervisionUnit;

    @TableField(value = "supervision_area_id")
    private Long supervisionAreaId;

    @TableField(value = "is_test")
    private Integer isTest;

    @TableField(value = "is_pilot_unit")
    private Integer isPilotUnit;

    @TableField(value = "source")
    private Integer source;

    /**
     * With exist = false, needAddAccount and errorId are left out of the SQL that MyBatis-Plus
     * generates, so they only carry values between in-process callers and are not filled by its
     * generated queries.
     */
    @TableField(exist = false)
    private Integer needAddAccount;

    @TableField(exist = false)
    private Long errorId;
}
