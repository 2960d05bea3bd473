package cn.belrilia.rho.modules.sys.entity.wanda;

import cn.hutool.core.util.StrUtil;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * <p>
 * 放射剂量监测数据实体
 * </p>
 *
 */
@Data
public class FswsDoseMonitorData implements Serializable {

    /**
     * 数据记录唯一ID
     */
    private String uniqueid;

    /**
     * 健康档案ID
     */
    private String id;

    /**
     * 体检id
     */
    private String checkId;

    /**
     * 医院id
     */
    private String zwyHospitalId;

    /**
     * 本系统医院id
     */
    private String rhoHospitalId;

    /**
     * 医院名称
     */
    private String hospitalName;

    /**
     * 医院统一信用代码
     */
    private String hospitalCreditCode;

    /**
     * 机构类型 CFE
     */
    private String hospitalType;

    /**
     * 员工姓名
     */
    private String name;

    /**
     * 证件类型 CFE
     */
    private String idcardType;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 性别 CFE
     */
    private String sex;

    /**
     * 年龄
     */
    private String age;

    /**
     * 岗位 CFE
     */
    private String post;

    /**
     * 辐射类型 CFE
     */
    private String raType;

    /**
     * 接触方式 CFE
     */
    private String exposureType;

    /**
     * 接触开始日期
     */
    private String beginDate;

    /**
     * 接触结束日期
     */
    private String endDate;

    /**
     * 本次接触结果 CFE
     */
    private String result;

    /**
     * 单次是否大剂量照射 CFE
     */
    private String isBigDose;

    /**
     * 年度是否大剂量照射 CFE
     */
    private String isYearBigDose;

    /**
     * 剂量结果
     */
    private String doseResult;

    /**
     * 大剂量照射处置报告存储URL
     */
    private String bigDoseReport;

    /**
     * 大剂量照射处置报告名称
     */
    private String bigDoseReportName;

    /**
     * 调查人
     */
    private String investigator;

    /**
     * 处理情况 CFE
     */
    private String investigateStatus;

    /**
     * 操作标识
     */
    private String op;

    /**
     * 操作类型
     */
    private String optType;

    /**
     * 老的数据源ID
     */
    private String oldSourceId;

    /**
     * 手动删除原因
     */
    private String optReason;

    /**
     * 数据修改时间
     */
    private LocalDateTime loadTime;

    /**
     * 最新版本标识
     */
    private Boolean latestFlag;

    /**
     * Lombok does not generate a getter when one is written by hand, so this replaces the plain
     * accessor. The field keeps whatever case the setter received, and every read through this
     * getter is upper-cased, e.g. "91330100mA2xxxxx" becomes "91330100MA2XXXXX".
     * StrUtil.toUpperCase passes null through as null.
     */
    public String getHospitalCreditCode() {
        return StrUtil.toUpperCase(this.hospitalCreditCode);
    }

    /**
     * The same rule applies to the ID number. A lowercase trailing check character such as "x" is
     * read back as "X", so callers compare and store one spelling. Null stays null.
     */
    public String getIdCard() {
        return StrUtil.toUpperCase(this.idCard);
    }
}
