/*
 * Maps one row of table b_company_push, an enterprise record waiting to be pushed, through
 * MyBatis-Plus, with Lombok generating getters, chained setters that return this, toString, equals
 * and hashCode. On insert, MyBatis-Plus fills a null id itself under the ASSIGN_ID strategy. The
 * pushStatus and pushMsg fields record the outcome of each push, and optType names the operation.
 * The equals and hashCode methods compare only the fields declared here, because Lombok's default
 * leaves out the inherited BaseEntity fields.
 */
package cn.belrilia.rho.modules.sys.entity.wanda;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 企业推送表
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@TableName("b_company_push")
public class BCompanyPush extends BaseEntity implements Serializable {

    /**
     * Java serialization checks this value when it reads an object back, and a stream written with
     * a different value throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 外部企业id
     */
    private String outId;

    /**
     * 接入时间
     */
    private LocalDateTime wandaLoadTime;

    /**
     * 医院id
     */
    private String zwyHospitalId;

    /**
     * 数据来源表名
     */
    private String wandaDataSource;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 信用代码
     */
    private String creditCode;

    /**
     * 企业经营状态(0注销1存续)
     */
    private Integer businessStatus;

    /**
     * area表中area_id
     */
    private Long areaId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 全地址
     */
    private String fullAddress;

    /**
     * 全登记地址
     */
    private String registeredFullAddress;

    /**
     * 操作类型 add,delete,update
     */
    private String optType;

    /**
     * 原始源头id
     */
    private String oldSourceId;

    /**
     * 更新原因（只会在新增是 非新增的情况下填写）
     */
    private String optReason;

    /**
     * 推送状态 0未推送 1中台推送成功 -1中台推送失败
     */
    private Integer pushStatus;

    /**
     * 推送结果信息
     */
    private String pushMsg;

    /**
     * 是否测试数据
     */
    private Integer isTest;
}
