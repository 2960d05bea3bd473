/*
 * Leadership group payload for add and edit; file, orgIds and orgNames are comma-separated strings
 * rather than lists, so callers split and join them.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射防护管理领导小组 新增/编辑 参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BRayManageEditParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 负责人姓名
     */
    private String name;

    /**
     * 联系电话
     */
    private String tel;

    /**
     * 成立文件（文件id，逗号分隔）
     */
    private String file;

    /**
     * 部门id，逗号分隔
     */
    private String orgIds;

    /**
     * 部门名称，逗号分隔
     */
    private String orgNames;

    /**
     * Edit timestamp held as a LocalDateTime, with no zone attached.
     */
    private LocalDateTime editTime;
}
