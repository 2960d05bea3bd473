/*
 * One payload for listing, saving and deleting bulletin entries, with paging and cid inherited
 * from PageParam; equals and hashCode ignore those inherited fields because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公告栏 查询/新增编辑/删除 参数（cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BCompanyBulletinParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 公告栏记录id，新增时为空
     */
    private Long id;

    /**
     * 类型：1-管理制度；2-操作规程
     */
    private Integer type;

    /**
     * 管理制度种类
     */
    private Integer categoryCode;

    /**
     * 名称（操作规程）
     */
    private String name;

    /**
     * 附件id
     */
    private Long fileId;

    /**
     * 操作人id
     */
    private Long operatorId;
}
