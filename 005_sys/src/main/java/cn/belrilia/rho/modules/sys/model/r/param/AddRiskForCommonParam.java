package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. With chain=true each setter
 * returns this instead of void, so setter calls can be chained.
 */
@Data
@Accessors(chain = true)
public class AddRiskForCommonParam implements Serializable {


    /**
     * Keep this value fixed. Changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -268034005078061272L;

    private Long cid;


    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 三级机构id
     */
    private Long thirdOrgId;

    /**
     * 业务id
     */
    private Long businessId;


    /**
     * 子业务id
     */
    private Long subBusinessId;
    /**
     * 子业务名称
     */
    private String subBusinessName;


    /**
     * 隐患排查名称
     */
    private String name;

    /**
     * 来源: 1:自查 2:巡检 3:安委办复合检查 4:集团检查 5:分厂检查 6:总经理/主管经理检查 7:纳入事故隐患管理 8:导入重大隐患 9:政府专项行动 10:其他
     */
    private Integer source;

    /**
     * 隐患排查类型
     */
    private Integer type;
    /**
     * 业务分类
     */
    private Integer category;


    /**
     * 排查人员
     */
    private String finderName;
    /**
     * 排查内容描述
     */
    private String description;
    /**
     * 相关文件
     */
    private String files;
    /**
     * 整改起始日期
     */
    private LocalDate startTime;

    /**
     * 实际完成日期
     */
    private LocalDate expireTime;

    /**
     * 要求完成日期
     */
    private LocalDate requireFinishTime;

    /**
     * 是否根据原有数据生成隐患:1:生成 2:不生成
     */
    private Integer isGenerateByData;


    /**
     * 作业经验id
     */
    private Long workExperienceId;


    /**
     * 岗位大类
     */
    private Integer postType;

    /**
     * 岗位细类
     */
    private Integer postSubType;


    /**
     * 岗位起始日期
     */
    private LocalDate postStartTime;

    /**
     * 岗位离开日期
     */
    private LocalDate postDepartureTime;


    /**
     * Starts at 0, as timeSpecialType does, so both stay non-null unless a caller explicitly sets
     * null.
     */
    private Integer healthSpecialWarning = 0;

    // 有效期类型 1:每年 2：不是每年 0: 不适用
    private Integer timeSpecialType = 0;

    // 体检时间
    private LocalDate checkData;

    // 转岗日期
    private LocalDate rayStaffTime;

    // 体检状态
    private Integer cetStatus;





}
