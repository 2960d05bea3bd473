package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

// 省四级管理接口 - 原位检查（删除、修改）文件
@Data
public class WandaFswsPlaceCheckVo implements Serializable {

    /**
     * The fixed version lets streams written before a field is added or removed still deserialize,
     * with absent fields left null. Without it, Java derives the version from the class shape, so
     * any such change makes older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /*基本字段*/
    // 数据库自增id
    private Long id;
    // 原位检查原文id
    private String sourceId;
    // 发送数据的组织机构名称
    private String orgName;
    // 发送数据的组织机构代码
    private String orgCode;
    // 发送数据的组织机构内码
    private String zwyHospitalId;
    // 智慧人和HospitalId ： 拼接发送数据的组织机构内码
    private String rhoHospitalId;

    // 医疗机构名称
    private String hospitalName;
    // 医疗机构信息统一社会信用代码
    private String hospitalCreditCode;

    // 检查种类 CATEGORY
    private String checkType;
    // 检查时间
    private String checkTime;
    // 检查报告编号
    private String reportNo;
    // 检查报告名称
    private String reportName;
    // 影像报告url
    private String reportUrl;
    // 检查例数
    private String checkNum;
    // 不合格例数
    private String failNum;
    // 是否影响传染病报告
    private String isInfulenceReport;

    // 处理方式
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
    // 同步错误类型 : 同步原数据表(sync schema)
    private Integer syncErrType;
    // 错误字段类型 : 0-> 正常; 1-> 为空 ; 2-> 非法; 3-> 修改
    private Integer dataErrType;
    // 错误字段说明: bad or invalid data type(格式错误/字段非法/未通过检验) / miss field(字段缺失) / changed field(字段改变(结构调整)..
    private String dataErrDesc;
}
