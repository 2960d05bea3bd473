/*
 * Carries one row of key-supervision list data about a company and reshapes two stored fields when
 * they are read. The coded check result is translated to a display name. The JSON text in jcx,
 * which Jackson skips, is parsed into JsonJcxVo items whenever cqxwList is read.
 */
package cn.belrilia.rho.modules.sys.model.s.vo;

import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.enums.s.SuperviseLawYrdwJcjgEnum;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 重点监察名录数据
 *
 *
 */
@Data
public class SupervisionListVo implements Serializable {

    private static final long serialVersionUID = 3370294503456566074L;

    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业简称
     */
    private String compMainName;

    /**
     * 企业名称
     */
    private String compName;

    /**
     * 企业信用代码
     */
    private String creditCode;

    /**
     * 所属地区
     */
    private String areaName;

    /**
     * 列入日期
     */
    private Date supDate;

    /**
     * 重点监察对象类型
     */
    private String type;

    /**
     * 监察机构
     */
    private String supervisor1;

    /**
     * 属地机构
     */
    private String supervisor2;

    /**
     * 列入部门
     */
    private String supervisionUnit;

    /**
     * 用人单位检查结果（编码）
     */
    private String yrdwJcjg;

    /**
     * 触犯行为
     */
    private String cqxw;

    /**
     * Json监察项
     */
    @JsonIgnore
    private String jcx;

    /**
     * 监察项
     */
    private List<JsonJcxVo> cqxwList;

    /**
     * Looks up the enum name for the stored code, or returns an empty string rather than null when
     * no code is set.
     */
    public String getYrdwJcjg() {
        if (StringUtils.isNotEmpty(this.yrdwJcjg)) {
            return SuperviseLawYrdwJcjgEnum.getNameByCode(this.yrdwJcjg);
        }
        return "";
    }

    /**
     * Parses jcx on every call and never reads the cqxwList field, so a value set through the
     * setter is not returned; without jcx it yields null.
     */
    public List<JsonJcxVo> getCqxwList() {
        if (StringUtils.isNotEmpty(this.jcx)) {
            return JsonUtils.parseArray(this.jcx, JsonJcxVo.class);
        }
        return null;
    }

}
