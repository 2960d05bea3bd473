/*
 * Holds one spreadsheet row for batch import of radiation devices. Text cells bind to fields by
 * header title, while the three category levels bind by column position 8 to 10. The getters for
 * status, mobility type, bedside flag and check type derive integer codes from the matching text
 * cells, so they give a code only after the text fields are filled. Fields marked ignored carry
 * row tracking and converted values that no column fills.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceRayCheckTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射设备批量导入dto
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceRayImportDto extends BaseImportDto implements Serializable {

    private static final long serialVersionUID = 466832649532939891L;

    /**
     * 记录行号
     */
    @ExcelIgnore
    private Integer excelRowIndex;

    /**
     * 实际有效的行数
     */
    @ExcelIgnore
    private Integer realityExcelRowIndex;

    /**
     * 主键（导入转换时写入实体id）
     */
    @ExcelIgnore
    private Long id;

    /**
     * 名称
     */
    @ExcelProperty(value = "装置名称")
    private String name;

    /**
     * 设备编号
     */
    @ExcelProperty(value = "设备编号")
    private String factoryNo;

    /**
     * 生厂厂家
     */
    @ExcelProperty(value = "装置生产厂家")
    private String factory;

    /**
     * 设备状态字符串
     */
    @ExcelProperty(value = "设备状态")
    private String statusStr;

    /**
     * 设备状态状态 1正常 2暂停使用 3退役
     */
    @ExcelIgnore
    private Integer status;

    /**
     * 型号
     */
    @ExcelProperty(value = "型号")
    private String model;

    /**
     * 主要参数
     */
    @ExcelProperty(value = "主要参数")
    private String parameters;

    /**
     * 设备类型字符串
     */
    @ExcelProperty(value = "设备类型")
    private String mobilityTypeStr;

    /**
     * 设备类型 1固定设备 2 移动设备   3车载设备
     */
    @ExcelIgnore
    private Integer mobilityType;

    /**
     * 是否是床边机 0否  1是
     */
    @ExcelIgnore
    private Integer isBedside;

    /**
     * 设备所属一级分类字符串
     */
    @ExcelProperty(index = 8)
    private String categoryStr1;

    /**
     * 设备所属二级分类字符串
     */
    @ExcelProperty(index = 9)
    private String categoryStr2;

    /**
     * 设备所属三级分类字符串
     */
    @ExcelProperty(index = 10)
    private String categoryStr3;

    /**
     * 设备所属级分类
     */
    @ExcelIgnore
    private Long category;

    /**
     * 设备诊疗类型字符串(逗号分隔）
     */
    @ExcelIgnore
    private String diagnosisTypeStr;

    /**
     * 设备诊疗类型（逗号分隔）
     */
    @ExcelIgnore
    private String diagnosisType;

    /**
     * 放射检查类型
     */
    @ExcelProperty(value = "放射检查类型")
    private String checkTypeStr;

    /**
     * 放射检查类型
     */
    @ExcelIgnore
    private Integer checkType;

    /**
     * 球管个数
     */
    @ExcelProperty(value = "球管个数")
    private String bulbNum;

    /**
     * 出厂日期
     */
    @ExcelProperty(value = "出厂日期")
    private String productionDate;


    /**
     * 安装单位
     */
    @ExcelProperty(value = "安装单位")
    private String installationUnit;

    /**
     * 责任人
     */
    @ExcelProperty(value = "负责人")
    private String personInCharge;


    /**
     * 获取状态
     */
    public Integer getStatus() {
        // Without status text no code is derived, even if the status field was set directly.
        if (statusStr == null) {
            return null;
        }
        // Maps the three known labels to 1, 2 and 3; any other text leaves the field unchanged, so
        // the getter returns its earlier value, or null if none was set.
        if (statusStr.equals("正常")) {
            status = 1;
        } else if (statusStr.equals("暂停使用")) {
            status = 2;
        } else if (statusStr.equals("退役报废")) {
            status = 3;
        }
        return status;
    }

    public Integer getMobilityType() {
        if (mobilityTypeStr == null) {
            return null;
        }
        // The checks are independent ifs over one string, so at most one matches. Both mobile
        // labels give 2: for example "移动设备：床边机" yields 2 here and 1 from getIsBedside. Any other
        // text keeps the earlier value.
        if (mobilityTypeStr.equals("固定设备")) {
            mobilityType = 1;
        }
        if (mobilityTypeStr.equals("移动设备：床边机") || mobilityTypeStr.equals("移动设备：非床边机")) {
            mobilityType = 2;
        }
        if (mobilityTypeStr.equals("车载设备")) {
            mobilityType = 3;
        }
        return mobilityType;
    }

    public Integer getIsBedside() {
        if (mobilityTypeStr == null) {
            return null;
        }
        // Only the two mobile labels set the flag, so fixed or vehicle devices return whatever
        // value the field already held.
        if (mobilityTypeStr.equals("移动设备：床边机") ) {
            isBedside = 1;
        }
        if (mobilityTypeStr.equals("移动设备：非床边机")) {
            isBedside = 0;
        }
        return isBedside;
    }

    public Integer getCheckType(){
        // The code comes from the check type enum's lookup by display name and is recomputed on
        // each call rather than read from the checkType field.
        return EdeviceRayCheckTypeEnum.getCodeByName(checkTypeStr);
    }

}
