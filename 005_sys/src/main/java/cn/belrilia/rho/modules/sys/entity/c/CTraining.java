/*
 * Describes one row of the c_training table for one training or retraining entry, with its source
 * ids, dates, certificate type and organiser. No field carries @TableField, so MyBatis-Plus
 * derives each column name from the field name by its naming rules. Lombok names the generated
 * accessors getIsValid and getGetCertNum, since isValid is a Boolean wrapper and getCertNum
 * already begins with "get".
 */
package cn.belrilia.rho.modules.sys.entity.c;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: C端我的培训
 */
@Data
@Accessors(chain = true)
@TableName("c_training")
public class CTraining implements Serializable {
    /**
     * Fixed at 1L. Bumping it makes older serialized copies of this entity unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId("id")
    private Long id;

    /**
     * 培训id
     */
    private Long sourceTrainingId;

    /**
     * 报名id
     */
    private Long sourceEnrollId;

    /**
     * 来源
     */
    private Integer source;

    /**
     * 培训名称
     */
    private String trainName;

    /**
     * 培训/复训
     */
    private String trainType;

    /**
     * 培训状态
     */
    private Integer trainStatus;

    /**
     * 培训开始时间
     */
    private Date trainBeginDate;

    /**
     * 培训结束时间
     */
    private Date trainEndDate;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 上报时间
     */
    private Date reportTime;

    /**
     * 报名人
     */
    private String registrant;

    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地址
     */
    private String address;

    /**
     * 培训机构名
     */
    private String trainCompanyName;

    /**
     * 有效状态
     */
    private Boolean isValid;

    /**
     * 领证数量
     */
    private Integer getCertNum;
}
