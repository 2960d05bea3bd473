/*
 * Staff record built while syncing exam, dose and training data into staff information. The three
 * data id lists arrive as comma-separated strings, and doseCheckList is filled by querying the ids
 * in doseCheckIdListStr. The identity fields name, phone and idcard are marked for field
 * encryption.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

/**
 * 万达（体检/个人剂量/培训）数据同步到人员信息 的人员数据
 */
@Data
public class CStaffInfoSyncVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long staffBaseInfoId;

    /**
     * 来源id
     */
    private String sourceId;

    /**
     * Each of the three annotated fields uses the same ACCURATE processing method; sourceId and
     * idcardType carry no annotation.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String phone;

    /**
     * 证件类型
     */
    private String idcardType;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    private Integer sex;

    private Integer age;

    private LocalDate birthday;

    /**
     * 放射工作类别
     */
    private String raType;

    /**
     * 体检数据id，逗号分隔
     */
    private String healthCheckIdListStr;

    /**
     * 个人剂量数据id，逗号分隔
     */
    private String doseCheckIdListStr;

    /**
     * 培训证书id，逗号分隔
     */
    private String trainingCheckIdListStr;

    /**
     * 个人剂量数据（由 doseCheckIdListStr 查出）
     */
    private List<CDoseData> doseCheckList;
}
