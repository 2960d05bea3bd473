/*
 * Carries the filters for a paged admin query of the staff list. It adds optional organization,
 * campus, post and compliance-status filters to the paging fields inherited from PageParam. Lombok
 * generates the accessors for every field except cidList. The hand-written getter for cidList can
 * derive campus ids from a comma-separated string when no list was supplied, so callers can send
 * either form.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@ApiModel(value =  "CStaff分页参数", description = "员工列表分页参数")
public class StaffPageAdminParam extends PageParam implements Serializable {

    /**
     * Fixed version id for Java serialization, which the class takes part in through Serializable.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "营业状态")
    private Integer businessStatus;

    @ApiModelProperty(value = "基础信息组织架构id")
    private Long orgId;


    @ApiModelProperty(value = "院区id")
    private String cidListStr;

    @ApiModelProperty(value = "院区企业社会信用代码")
    private String creditCode;

    @ApiModelProperty(value = "院区id")
    private List<Long> cidList;

    @ApiModelProperty(value = "仅显示本辖区内院区数据(0否 1是)")
    private Integer onlyThisArea;

    @ApiModelProperty(value = "岗位id")
    private Long post;

    @ApiModelProperty(value = "岗位状态：0离岗， 1在岗")
    private Integer postStatus;


    @ApiModelProperty(value = "职业照射种类及代码")
    private String raType;

    @ApiModelProperty(value = "0已取证 20:无证书 23:无证书-红色预警 24:无证书-启动执法")
    private Integer certificateStatus;

    @ApiModelProperty(value = "体检状态（0:已体检-正常 10:已体检 20:未体检 11:已体检-首次预警 12:已体检-黄色预警 13:已体检-红色预警 14:已体检-启动执法 23:未体检-红色预警 24:未体检-启动执法）")
    private Integer physicalExaminationStatus;

    @ApiModelProperty(value = "放射防护培训状态（0:已培训-正常 10:已培训 20:未培训 11:已培训-首次预警 12:已培训-黄色预警 13:已培训-红色预警 14:已培训-启动执法 23:未培训-红色预警 24:未培训-启动执法）")
    private Integer trainingStatus;

    @ApiModelProperty(value = "个人剂量（0:正常 10:已监测 20未监测 11:已监测-首次预警 12:已监测-黄色预警 13:已监测-红色预警 14:已监测-启动执法 23:未监测-红色预警 24:未监测-启动执法）")
    private Integer doseStatus;

    @ApiModelProperty(value = "超调查剂量（0:未超剂量 10：超剂量 11:超调查剂量-已调查 12:超调查剂量-未进行）")
    private Integer bigDoseStatus;

    @ApiModelProperty(value = "超年度调查剂量（0:未超剂量 10：超剂量 11:超年度剂量-已调查 12:超年度剂量-未进行）")
    private Integer yearDoseStatus;

    @ApiModelProperty(value = "是否有风险（证书）")
    private Integer hasCertificateRisk;

    @ApiModelProperty(value = "是否有风险（体检状态）")
    private Integer hasPhysicalExaminationRisk;

    @ApiModelProperty(value = "是否有风险（放射防护培训状态）")
    private Integer hasTrainingRisk;

    @ApiModelProperty(value = "是否有风险（个人剂量）")
    private Integer hasDoseRisk;

    @ApiModelProperty(value = "是否有风险（超调查剂量）")
    private Integer hasBigDoseRisk;

    @ApiModelProperty(value = "是否有风险（超年度调查剂量）")
    private Integer hasYearDoseRisk;

    @ApiModelProperty(value = "是否是职业禁忌证")
    private Integer ifOccContraindication;

    @ApiModelProperty(value = "是否是职业病患者")
    private Integer ifOccDisease;

    @ApiModelProperty(value = "是否是疑是职业病患者")
    private Integer ifOccDiseasePossible;

    @ApiModelProperty(value = "是否是放射卫生防护管理人员")
    private Integer ifRaManager;

    @ApiModelProperty(value = "是否是放射工作人员")
    private Integer staffType;

    @ApiModelProperty(value = "是否有公司：0:否 null和1:是")
    private Integer hasCompany;


    /**
     * Returns cidList when it has elements. Otherwise, if cidListStr is non-empty, it splits the
     * string on commas and keeps only the pieces NumberUtil accepts as longs, so "3,x,7" yields
     * [3, 7]. The parsed list is built fresh on each call and never stored back into cidList. When
     * both inputs are empty it returns cidList itself, which may be null or an empty list.
     */
    public List<Long> getCidList() {
        if(CollUtil.isEmpty(cidList)&& StrUtil.isNotEmpty(cidListStr)){
            List<String> split = StrUtil.split(cidListStr, ",");
            List<Long> list=new ArrayList<>();
            for (String s:split){
                // Non-numeric pieces are dropped silently instead of failing the request, so
                // malformed text can produce an empty list.
                if(NumberUtil.isLong(s)){
                    list.add(Long.valueOf(s));
                }
            }
            return list;
        }else{
            return cidList;
        }
    }
}
