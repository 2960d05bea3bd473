/*
 * Carries one staff member entered in the certificate team console: ids, name, job category and
 * the radiation protection manager flag.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 证照团队控制台 录入的人员信息
 *
 */
@Data
@Accessors(chain = true)
public class CertStaffChooseListVo implements Serializable {
    /**
     * Lombok makes each setter return this, so calls can be chained.
     */
    private static final long serialVersionUID = 1L;

    private Long staffBaseInfoId;

    private Long cid;

    /**
     * 姓名
     */
    private String name;

    /**
     * 职业类别 1、管理人员 2、辐射防护相关工作
     */
    private Integer staffType;

    /**
     * 是否辐射防护负责人 1是 0不是
     */
    private Integer ifRaManager;

}
