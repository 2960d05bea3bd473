/*
 * Holds one row of a company (hospital) listing, used both as an API model described by the
 * Swagger annotations and as an EasyExcel export row. Fields marked ExcelIgnore stay out of the
 * sheet, while the rest become columns headed by their ExcelProperty text. Lombok's Data generates
 * the accessors, equals, hashCode and toString that both uses rely on.
 */
package cn.belrilia.rho.modules.supervise.model.company.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

@Data
public class BCompanyListVo {

    /**
     * The record key is not exported to the sheet.
     */
    @ExcelIgnore
    private Long id;

    @ApiModelProperty(value = "统一社会信用代码")
    @ExcelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty(value = "医院名称")
    @ExcelProperty("附属对象(院区)名称")
    private String name;

    /**
     * The numeric area id is hidden from the sheet, and areaName supplies the readable region
     * column.
     */
    @ApiModelProperty(value = "行政区划id")
    @ExcelIgnore
    private Long areaId;

    @ApiModelProperty(value = "行政区划name")
    @ExcelProperty("行政区划")
    private String areaName;

    @ApiModelProperty(value = "详情地址（eg：示例路1号）")
    @ExcelProperty("详情地址")
    private String address;

    @ApiModelProperty(value = "注册地址完整（eg：某省某市某区某街道示例路1号）")
    @ExcelProperty("注册地址")
    private String fullAddress;

    /**
     * Codes come in pairs: the Integer field is not exported, and the Str field carries the text
     * column. Whoever fills this object must set the Str field, or that column is left empty.
     */
    @ApiModelProperty(value = "医院等级（105）")
    @ExcelIgnore
    private Integer unitLevel;

    @ApiModelProperty(value = "医院等级（105）")
    @ExcelProperty("医院等级")
    private String unitLevelStr;

    /**
     * The type code is hidden from the sheet, and typeStr is the exported label.
     */
    @ApiModelProperty(value = "医疗机构类别（103）")
    @ExcelIgnore
    private Integer type;
    @ApiModelProperty(value = "医疗机构类别（103）")
    @ExcelProperty("医疗机构类别")
    private String typeStr;

    /**
     * The business type code is hidden from the sheet, and businessTypeStr is the exported label.
     */
    @ApiModelProperty(value = "经营性质（106）")
    @ExcelIgnore
    private Integer businessType;

    @ApiModelProperty(value = "经营性质Str")
    @ExcelProperty("经营性质")
    private String businessTypeStr;

    /**
     * The economy code is hidden from the sheet, and economyCodeStr is the exported label.
     */
    @ApiModelProperty(value = "经济类型（104）")
    @ExcelIgnore
    private Integer economyCode;
    @ApiModelProperty(value = "经济类型（104）")
    @ExcelProperty("经济类型")
    private String economyCodeStr;

    /**
     * Names and phone numbers carry EncryptField in ACCURATE mode for the framework's field
     * handling. legalName is exported, but legalTel below is not.
     */
    @ApiModelProperty(value = "法人代表姓名")
    @ExcelProperty("法人代表姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;

    @ApiModelProperty(value = "法人代表联系电话")
    @ExcelIgnore
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;

    @ApiModelProperty(value = "主要负责人")
    @ExcelProperty("主要负责人")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    /**
     * Like legalTel, this phone number is annotated but excluded from the sheet.
     */
    @ApiModelProperty(value = "主要负责人手机号")
    @ExcelIgnore
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    @ApiModelProperty(value = "放射卫生管理人员")
    @ExcelProperty("放射卫生管理人员")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerName;
    /**
     * Unlike the other two phone numbers, this one is exported as a column.
     */
    @ApiModelProperty(value = "放射卫生管理人员手机号")
    @ExcelProperty("放射卫生管理人员手机号")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerTel;

    @ApiModelProperty(value = "放射工作人员数")
    @ExcelProperty("放射工作人员数")
    private Integer raEmployeeNum;

    /**
     * Result fields have no Str companion, so the sheet shows the raw Integer value.
     */
    @ApiModelProperty(value = "性能检测结果")
    @ExcelProperty("性能检测结果")
    private Integer checkDeviceResult;

    @ApiModelProperty(value = "场所检测结果")
    @ExcelProperty("场所检测结果")
    private Integer checkLocationResult;

    @ApiModelProperty(value = "最近一次检测机构名")
    @ExcelProperty("最近一次检测机构名")
    private String checkOrg;

    /**
     * No date format annotation is present, so the cell uses EasyExcel's default Date conversion.
     */
    @ApiModelProperty(value = "最近一次检测日期")
    @ExcelProperty("最近一次检测日期")
    private Date checkDate;

    @ApiModelProperty(value = "体检结果")
    @ExcelProperty("体检结果")
    private Integer healthResult;

    @ApiModelProperty(value = "最近一次体检机构名")
    @ExcelProperty("最近一次体检机构名")
    private String healthOrg;

    @ApiModelProperty(value = "最近一次体检日期")
    @ExcelProperty("最近一次体检日期")
    private Date healthDate;

    /**
     * The testing, health and dose groups each pair a result with the latest organisation and
     * date.
     */
    @ApiModelProperty(value = "个人剂量监测结果")
    @ExcelProperty("个人剂量监测结果")
    private Integer doseResult;

    @ApiModelProperty(value = "最近一次监测机构名")
    @ExcelProperty("最近一次监测机构名")
    private String doseOrg;

    @ApiModelProperty(value = "最近一次监测日期")
    @ExcelProperty("最近一次监测日期")
    private Date doseDate;
}
