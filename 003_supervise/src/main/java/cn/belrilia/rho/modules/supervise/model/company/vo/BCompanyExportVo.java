/*
 * Flat row model for an EasyExcel spreadsheet export of hospital records, where each
 * @ExcelProperty string becomes a column header. Fields cover identity and location,
 * classification, contact people, radiation staff count, and the latest device, site, health-check
 * and dose-monitoring results, each with its organisation and date. Results and business type are
 * Integer codes, so the sheet shows the numbers as stored. With no index or order set on any
 * property, columns follow field declaration order, so reordering fields reorders the sheet.
 */
package cn.belrilia.rho.modules.supervise.model.company.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;
import lombok.ToString;

import java.util.Date;

/**
 * Lombok generates the getters and setters for every field, and a no-arg constructor because none
 * is declared.
 */
@Data
@ToString
public class BCompanyExportVo {
    // 统一社会信用代码
    @ExcelProperty("统一社会信用代码")
    private String creditCode;

    // 医院名称
    @ExcelProperty("医院名称")
    private String name;

    // 行政区划
    @ExcelProperty("行政区划")
    private String areaName;

    // 详情地址
    @ExcelProperty("详情地址")
    private String address;

    // 注册地址
    @ExcelProperty("注册地址")
    private String fullAddress;

    // 医院等级
    @ExcelProperty("医院等级")
    private String unitLevelStr;

    // 医疗机构类别
    @ExcelProperty("医疗机构类别")
    private String typeStr;

    // 经营性质
    @ExcelProperty("经营性质")
    private Integer businessType;

    // 经济类型
    @ExcelProperty("经济类型")
    private String economyCodeStr;

    /*
     * 联系人信息
     */
    // 法人代表姓名
    @ExcelProperty("法人代表姓名")
    private String legalName;

    // 法人代表联系电话
    @ExcelProperty("法人代表联系电话")
    private String legalTel;

    // 主要负责人
    @ExcelProperty("主要负责人")
    private String mainLeaderName;

    // 主要负责人手机号
    @ExcelProperty("主要负责人手机号")
    private String mainLeaderTel;

    // 放射卫管理人员
    @ExcelProperty("放射卫管理人员")
    private String raManagerName;

    // 放射卫管理人员手机号
    @ExcelProperty("放射卫管理人员手机号")
    private String raManagerTel;

    // 放射工作人员数
    @ExcelProperty("放射工作人员数")
    private Integer raEmployeeNum;

    // 性能检测结果
    @ExcelProperty("性能检测结果")
    private Integer checkDeviceResult;

    // 场所检测结果
    @ExcelProperty("场所检测结果")
    private Integer checkLocationResult;

    // 最近一次检测机构名
    @ExcelProperty("最近一次检测机构名")
    private String checkOrg;

    // 最近一次检测日期
    @ExcelProperty("最近一次检测日期")
    private Date checkDate;

    // 体检结果
    @ExcelProperty("体检结果")
    private Integer healthResult;

    // 体检机构名
    @ExcelProperty("最近一次体检机构名")
    private String healthOrg;

    // 最近一次体检日期
    @ExcelProperty("最近一次体检日期")
    private Date healthDate;

    // 个人剂量监测结果
    @ExcelProperty("个人剂量监测结果")
    private Integer doseResult;

    // 监测机构名
    @ExcelProperty("最近一次监测机构名")
    private String doseOrg;

    // 监测日期
    @ExcelProperty("最近一次监测日期")
    private Date doseDate;
}
