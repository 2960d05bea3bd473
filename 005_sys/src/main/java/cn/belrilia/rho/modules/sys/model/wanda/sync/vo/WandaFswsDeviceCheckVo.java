package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

// 省四级管理接口 - 设备检测
@Data
public class WandaFswsDeviceCheckVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /*基本字段*/
    // 数据库自增id
    private Long id;
    // 设备检测原文id
    private String sourceId;
    // 检测机构名称
    private String orgName;
    // 检测机构信用代码
    private String orgCode;
    // 发送数据的组织机构内码
    private String zwyHospitalId;
    // 智慧人和HospitalId ： 拼接发送数据的组织机构内码
    private String rhoHospitalId;

    // 放射诊疗机构名称
    private String hospitalName;
    // 放射诊疗机构信用代码
    private String hospitalCreditCode;

    // 检测类型
    private String checkType;
    // 检测时间 yyyy-MM-dd
    private String checkTime;
    // 检测报告编号
    private String reportNo;
    // 检测报告url
    private String reportUrl;
    // 检测设备数量
    private String checkNum;
    // 不合格数量
    private String failNum;
    // 控评报告出具时间 yyyy-MM-dd
    private String cvaProjReportTime;
    // 是否影响报告
    private String isInfulenceReport;

    // 处理类型
    private String dealType;
    // 数据操作类型
    private String optType;
    // 原始的原文ID
    private String oldSourceId;
    // 操作原因
    private String optReason;
    // 上传时间
    private Date loadTime;
    // 数据唯一标识
    private String uniqueid;


    /*同步异常字段*/
    // 同步错误类型
    private Integer syncErrType;
    // 错误字段类型
    private Integer dataErrType;
    // 错误字段说明
    private String dataErrDesc;
}
